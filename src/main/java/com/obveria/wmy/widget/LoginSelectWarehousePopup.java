/*
 * Bottom popup that lists warehouses from the server and lets the user pick one. onCreate builds
 * the list and close button first, then posts to /api/house_list. The reply is parsed into
 * entries, every entry whose id equals the id passed in is flagged selected, and the list is
 * handed to the adapter. Tapping an entry passes its id and name to the callback and closes the
 * popup.
 */
package com.obveria.wmy.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.LoginSelectWarehouseAdapter;
import com.obveria.wmy.entity.WarehouseEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginSelectWarehousePopup extends BottomPopupView {

	private LoginSelectWarehouseAdapter adapter;
	private Context context;
	private String id;
	private List<WarehouseEntity> entities;

	public LoginSelectWarehousePopup(Context context, String id, onPopupClickId onPopupClickId) {
		super(context);
		this.context = context;
		this.id = id;
		this.onPopupClickId = onPopupClickId;
	}

	@Override
	protected void onCreate() {
		// Views must be set up before the request, since the reply writes into the adapter created
		// in initView.
		super.onCreate();
		//初始化视图
		initView();
		//初始化数据
		initData();
	}


	private void initView() {
		RecyclerView recyclerView = findViewById(R.id.popup_live_comment_list_rv);
		ImageView finishIv = findViewById(R.id.popup_live_comment_list_finish_iv);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter = new LoginSelectWarehouseAdapter());

		finishIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				// With no callback set, a tap does nothing and the popup stays open.
				if (onPopupClickId != null) {
					onPopupClickId.onIdClick(LoginSelectWarehousePopup.this.adapter.getData().get(position).getId(),
							LoginSelectWarehousePopup.this.adapter.getData().get(position).getName());
					dialog.dismiss();
				}
			}
		});

	}

	private void initData() {
		entities = new ArrayList<>();
		getData();
	}

	private void getData() {
		MyOkGo.send(context, MyOkGo.getPostRequest("/api/house_list", this), new MyOkGo.NetResultCallback() {
			@Override
			public void onSuccess(BaseJsonEntity obj) {
				// Replaces the empty list from initData with the parsed reply.
				entities = FastJsonUtils.getObjectsList(obj.getObj(), WarehouseEntity.class);

				for (int i=0;i<entities.size();i++){
					// equals is called on the given id, so it must not be null; with no match
					// nothing is flagged.
					if (id.equals(entities.get(i).getId())) {
						entities.get(i).setSelect(true);
					}
				}
				adapter.setList(entities);
			}

			// Errors leave the adapter with no data.
			@Override
			public void onError(String code, String msg, String data) {

			}
		}, new BaseJsonEntity());
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.login_select_warehouse;
	}


	public interface onPopupClickId {
		void onIdClick(String id, String name);
	}

	/**
	 * The null initializer runs before the constructor body, so the callback assigned there is
	 * kept.
	 */
	private LoginSelectWarehousePopup.onPopupClickId onPopupClickId = null;
}
