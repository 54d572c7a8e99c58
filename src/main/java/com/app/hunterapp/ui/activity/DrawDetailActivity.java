/*
 * Withdrawal-record screen. initViews sets up a vertical list and at once asks the Retrofit
 * service for records for the stored union id, passing 1 as the second argument. The reply arrives
 * on an asynchronous callback, which Retrofit on Android delivers on the main thread; that
 * callback either shows an empty-state frame or fills the list. A non-success HTTP reply and a
 * transport failure both end in the same retry toast.
 */
package com.app.hunterapp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hunterapp.R;
import com.app.hunterapp.adapter.DetailAdapter;
import com.app.hunterapp.bean.DetailBean;
import com.app.hunterapp.util.RetrofitClient;
import com.app.hunterapp.util.SpUtils;
import com.app.hunterapp.util.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrawDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private RecyclerView recyclerView;
    private FrameLayout flNoDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_the_detail;
    }

    @Override
    protected void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("提现记录");

        ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        ivBack.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A RecyclerView shows nothing without a layout manager; this one stacks items vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        flNoDetail = (FrameLayout) findViewById(R.id.fl_no_detail);
        // Called last, so the list and the empty-state frame are assigned before the callback can
        // touch them.
        loadDetail();
    }

    private void loadDetail() {
        String unionId = SpUtils.getString(context, "UNION_ID");
        Call<DetailBean> call = RetrofitClient.getApiService().getDrawDetail(unionId, 1);
        call.enqueue(new Callback<DetailBean>() {
            // Held on the callback object, so each loadDetail call starts with no adapter of its
            // own.
            private DetailAdapter adapter;

            @Override
            public void onResponse(Call<DetailBean> call, Response<DetailBean> response) {
                if (response.isSuccessful()) {
                    List<DetailBean.DataBean> data = response.body().getData();
                    // An empty list shows the placeholder and leaves the RecyclerView without an
                    // adapter; one or more records hide it and attach the data.
                    if (data.size() == 0) {
                        flNoDetail.setVisibility(View.VISIBLE);
                    } else {
                        flNoDetail.setVisibility(View.GONE);
                        if (adapter == null) {
                            adapter = new DetailAdapter(context, data);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } else {
                    // A non-2xx reply lands here, not in onFailure, so it gets the same toast as a
                    // network error.
                    ToastUtils.showToast(context, "网络请求失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<DetailBean> call, Throwable t) {
                ToastUtils.showToast(context, "网络请求失败，请重试");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
        }
    }
}
