/*
 * Collects and submits a payment record. The user picks a receiving account in a popup, gets the
 * payer name prefilled from /api/franchisee_info, types an amount restricted by CashierInputFilter
 * and a remark, and attaches proof photos. Photos are added in three steps: a permission request,
 * then the Matisse picker, then Luban compression into the grid adapter. Submit checks the fields
 * in a fixed order, then posts them with up to three image files to /api/add_payment, and on
 * success opens OrderSuccessActivity with the same WO_ID and O_ID and finishes. The popup writes
 * the account fields that submit reads, and onActivityResult fills the adapter's file list that
 * submit uploads.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.permissionx.guolindev.callback.RequestCallback;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.success.OrderSuccessActivity;
import com.obveria.wmy.adapter.UploadNinePicAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.base.adapter.RecyclerBaseAdapter;
import com.obveria.wmy.base.adapter.interf.rv_adapter.OnRecyclerItemListener;
import com.obveria.wmy.entity.MyInfoEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.CashierInputFilter;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.FileUtil;
import com.obveria.wmy.utils.MatisseChooseUtils;
import com.obveria.wmy.utils.PermissionXUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.widget.SelectBankNumPopup;
import com.obveria.wmy.widget.ToastMsgPopup;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class FillInActivity extends BaseActivity implements OnRecyclerItemListener<File>, RequestCallback {
    @BindView(R.id.fill_in_receive_tv)
    TextView fillInReceiveTv;
    @BindView(R.id.fill_in_price)
    EditText fillInPrice;
    @BindView(R.id.fill_in_pay_tv)
    EditText fillInPayTv;
    @BindView(R.id.fill_in_rv)
    RecyclerView fillInRv;
    @BindView(R.id.fill_in_remark_et)
    EditText fillInRemarkEt;
    /**
     * "0" means no account chosen yet; submit checks for it, and it is handed to the popup as the
     * current selection.
     */
    private String bankId = "0";
    /**
     * Set together with bankId and bank by the popup, and sent as recv_name.
     */
    private String bankName = "";
    /**
     * Sent as recv_bank; the popup callback's parameter has the same name, hence
     * FillInActivity.this.bank there.
     */
    private String bank = "";
    /**
     * Stays null until the posted runnable in initView has run.
     */
    private UploadNinePicAdapter uploadNinePicAdapter;
    /**
     * Created on the first submit and reused on later ones.
     */
    LoadingPopupView loadingPopup2;
    @Override
    protected void initView() {
        fillInRv.setLayoutManager(new GridLayoutManager(this,3));
        // Posting defers creation until the RecyclerView has been laid out, so getWidth returns
        // its measured width instead of 0 when the adapter sizes its cells.
        fillInRv.post(new Runnable() {
            @Override
            public void run() {
                uploadNinePicAdapter = new UploadNinePicAdapter(fillInRv.getWidth());
                uploadNinePicAdapter.setOnItemClickListener(FillInActivity.this);
                fillInRv.setAdapter(uploadNinePicAdapter);
            }
        });

        // The amount field accepts only what CashierInputFilter lets through.
        InputFilter[] filters = {new CashierInputFilter()};
        fillInPrice.setFilters(filters);
    }

    @Override
    protected void initData() {
        super.initData();
        getInfo();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fill_in;
    }

    @OnClick({R.id.fill_in_receive_tv, R.id.fill_in_tv})
    public void onViewClicked(View view) {
        // AntiShake.check is keyed by view id, and a true result drops the click.
        if(AntiShake.check(view.getId())){return;}
        switch (view.getId()) {
            case R.id.fill_in_receive_tv:
                new XPopup.Builder(FillInActivity.this).hasShadowBg(true)
                        .enableDrag(false)
                        .asCustom(new SelectBankNumPopup(FillInActivity.this,bankId,new SelectBankNumPopup.onPopupClickId() {
                            @Override
                            public void onIdClick(String id, String name, String bank) {
                                bankId = id;
                                bankName = name;
                                FillInActivity.this.bank = bank;
                                // Label format: id 7, bank B and name N show as 7(B-N).
                                fillInReceiveTv.setText(id+"("+bank+"-"+name+")");
                            }
                        }))
                        .show();
                break;
            case R.id.fill_in_tv:
                String payName = fillInPayTv.getText().toString().trim();
                String price = fillInPrice.getText().toString().trim();
                String remark = fillInRemarkEt.getText().toString().trim();
                // Checks run in order: account, payer name, amount, at least one photo; the first
                // failure shows its prompt, and only if all pass is the form submitted.
                if (TextUtils.equals(bankId,"0")){
                    popup("请选择收款账号");
                } else if (TextUtils.isEmpty(payName)){
                    popup("请填写付款人姓名");
                } else if (TextUtils.isEmpty(price)){
                    popup("请填写付款金额");
                } else if (uploadNinePicAdapter.getDatas().size() <= 0){
                    popup("请上传付款凭证");
                }else{
                    // The payer's account number is sent as an empty string.
                    addInfo(bankId,bankName,"",price,remark,bank,payName);
                }

            break;
        }
    }

    private void addInfo(String recvNo,String recvName,String payNo,String payMoney,String payRemark,String recvBank,String payName){
        // The loading popup cannot be closed by back or an outside tap, so the form stays blocked
        // until the request returns.
        if (loadingPopup2 == null) {
            loadingPopup2 = new XPopup.Builder(FillInActivity.this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("提交中");
            loadingPopup2.show();
        }else{
            loadingPopup2.show();
        }
        File pay_img1 = null;
        File pay_img2 = null;
        File pay_img3 = null;
        // Files map by position to pay_img1 to pay_img3 for list sizes one to three; each becomes
        // a File built from the stored absolute path.
        int listSize = uploadNinePicAdapter.getDatas().size();
        if(listSize == 1){
            pay_img1 = new File(uploadNinePicAdapter.getDatas().get(0).getAbsolutePath());
        }else if(uploadNinePicAdapter.getDatas().size() == 2){
            pay_img1 = new File(uploadNinePicAdapter.getDatas().get(0).getAbsolutePath());
            pay_img2 = new File(uploadNinePicAdapter.getDatas().get(1).getAbsolutePath());
        }else if(uploadNinePicAdapter.getDatas().size() == 3){
            pay_img1 = new File(uploadNinePicAdapter.getDatas().get(0).getAbsolutePath());
            pay_img2 = new File(uploadNinePicAdapter.getDatas().get(1).getAbsolutePath());
            pay_img3 = new File(uploadNinePicAdapter.getDatas().get(2).getAbsolutePath());
        }

        HttpParams params = new HttpParams();
        params.put("uid", MyApplication.UserPF.readUserId());
        params.put("ha_id", MyApplication.UserPF.readHouseId());
        // WO_ID and O_ID come from the launching intent and are passed on to the success screen as
        // well.
        params.put("wo_id", getIntent().getStringExtra("WO_ID"));
        params.put("o_id", getIntent().getStringExtra("O_ID"));
        params.put("recv_no", recvNo);
        params.put("recv_name",recvName);
        params.put("pay_no",payNo);
        params.put("pay_money", payMoney);
        params.put("pay_remark", payRemark);
        params.put("recv_bank",recvBank);
        params.put("pay_name", payName);
        // pay_type is always sent as "1".
        params.put("pay_type", "1");
        // Null files are skipped, so the request carries only as many image parts as were
        // attached.
        if (pay_img1 != null) {
            params.put("pay_img1", pay_img1);
        }
        if (pay_img2 != null) {
            params.put("pay_img2", pay_img2);
        }
        if (pay_img3 != null) {
            params.put("pay_img3", pay_img3);
        }

        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/add_payment", this)
                .params(params);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                // The blocking popup is dismissed on both outcomes; on success, finish removes the
                // form so back does not return to it.
                loadingPopup2.dismiss();
                startActivity(new Intent(FillInActivity.this, OrderSuccessActivity.class)
                        .putExtra("WO_ID",getIntent().getStringExtra("WO_ID"))
                        .putExtra("O_ID",getIntent().getStringExtra("O_ID")));
                finish();
            }

            @Override
            public void onError(String code, String msg, String data) {
                loadingPopup2.dismiss();
                popup(msg);
            }
        }, new BaseJsonEntity());

    }


    @Override
    public void onItemClick(RecyclerBaseAdapter adapter, View itemView, File file) {
        if (file == null){
            // The result arrives in onResult, which opens the picker only when every permission
            // was granted.
            PermissionXUtils.request(this, this, new String[]{"android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //choose pics
        if (requestCode == 520 && resultCode==RESULT_OK){
            final List<String> imagePaths = Matisse.obtainPathResult(data);
            // Compression runs on the io scheduler; the later subscribeOn(mainThread) makes
            // doOnSubscribe show the loading view on the main thread, and results are observed
            // there.
            Observable.just(imagePaths)
                    .map(new Function<List<String>, List<File>>() {
                        @Override
                        public List<File> apply(List<String> strings) throws Exception {
                            List<File> result;
                            try {
                                // Any exception during compression yields an empty list instead of
                                // an error.
                                result = Luban.with(FillInActivity.this)
                                        .load(imagePaths)
                                        .setTargetDir(FileUtil.getDiskFileDir(FillInActivity.this, getString(R.string.luban_compress)))
                                        .get();
                            } catch (Exception e) {
                                result = new ArrayList<>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showLoadingView(R.string.loading, 1);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) throws Exception {
                            dismissLoadingView();
                            // An empty result shows a retry prompt, and any count mismatch
                            // discards the whole batch: if 3 are picked and 2 come back, none are
                            // added.
                            if (files.size() == 0) popup("图片有问题,请重试");
                            if (files.size() != imagePaths.size()) {
                                return;
                            }
                            // Appends straight to the adapter's backing list, then redraws the
                            // whole grid.
                            uploadNinePicAdapter.getDatas().addAll(files);
                            uploadNinePicAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // The picker is limited to MAX_PHOTO_NUM minus the photos already held.
        if (allGranted) MatisseChooseUtils.startPic(this, 520,
                UploadNinePicAdapter.MAX_PHOTO_NUM - uploadNinePicAdapter.getSize());
    }

    /**
     * Fills the payer name on load; the field stays editable, and an error only shows a toast.
     */
    private void getInfo(){
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/franchisee_info", this)
                .params("uid", MyApplication.UserPF.readUserId());
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                MyInfoEntity entity = FastJsonUtils.parseObject(baseJsonEntity.getObj(), MyInfoEntity.class);
                fillInPayTv.setText(entity.getUsername());
            }

            @Override
            public void onError(String code, String msg, String data) {
                ToastUtils.showToast(FillInActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }

    //弹出自定义提示信息
    private void popup(String content) {
        // The prompt cannot be dismissed by back or an outside tap and is shifted down by 900 from
        // the centre.
        final BasePopupView basePopupView = new XPopup.Builder(this)
                .isCenterHorizontal(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .offsetY(900)
                .asCustom(new ToastMsgPopup(this, content))
                .show();

        // Closes the prompt after 1000 ms through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                basePopupView.dismiss();
            }
        }, 1000);

    }
}
