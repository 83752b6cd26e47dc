/*
 * Bottom popup that lists bank entries for the stored user and house and lets the user pick one.
 * After the list and close button are built, it posts to /api/payment_no with the user id and
 * house id. The reply is parsed into entries, each whose number equals the id passed in is flagged
 * selected, and the list is handed to the adapter. Tapping an entry passes its number, name and
 * bank to the callback and closes the popup.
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
import com.obveria.wmy.adapter.SelectBankAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.entity.BankEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBankNumPopup extends BottomPopupView {

	private SelectBankAdapter adapter;
	private Context context;
	private String id;
	private List<BankEntity> entities;

	public SelectBankNumPopup(Context context, String id, onPopupClickId onPopupClickId) {
		super(context);
		this.context = context;
		this.id = id;
		this.onPopupClickId = onPopupClickId;
	}

	@Override
	protected void onCreate() {
		// initView runs first because the reply fills the adapter it creates.
		super.onCreate();
		//初始化视图
		initView();
		//初始化数据
		initData();
	}


	private void initView() {
		RecyclerView recyclerView = findViewById(R.id.select_bank_rv);
		ImageView finishIv = findViewById(R.id.select_bank_finish_iv);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter = new SelectBankAdapter());

		finishIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				// With no callback set, a tap leaves the popup open.
				if (onPopupClickId != null) {
					onPopupClickId.onIdClick(SelectBankNumPopup.this.adapter.getData().get(position).getRecv_no(),
							SelectBankNumPopup.this.adapter.getData().get(position).getRecv_name(),
							SelectBankNumPopup.this.adapter.getData().get(position).getRecv_bank());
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
		MyOkGo.send(context,
				MyOkGo.getPostRequest("/api/payment_no", this)
						.params("uid", MyApplication.UserPF.readUserId())
						.params("ha_id", MyApplication.UserPF.readHouseId()),
				new MyOkGo.NetResultCallback() {
			@Override
			public void onSuccess(BaseJsonEntity obj) {


				entities = FastJsonUtils.getObjectsList(obj.getObj(), BankEntity.class);
				for (int i=0;i<entities.size();i++){
					// The match is against the entry number; id must not be null, and every
					// matching entry is flagged.
					if (id.equals(entities.get(i).getRecv_no())){
						entities.get(i).setSelect(true);
					}
				}
				adapter.setList(entities);
			}

			// Errors leave the list empty.
			@Override
			public void onError(String code, String msg, String data) {

			}
		}, new BaseJsonEntity());
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.select_bank_num;
	}

	public interface onPopupClickId {
		void onIdClick(String id, String name, String bank);
	}

	/**
	 * Assigned in the constructor after this initializer has run, so it keeps the passed callback.
	 */
	private SelectBankNumPopup.onPopupClickId onPopupClickId = null;
}
