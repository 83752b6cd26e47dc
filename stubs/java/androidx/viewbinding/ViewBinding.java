// Stand-in for androidx.viewbinding's ViewBinding (not served), which PermissionX's dialog bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
