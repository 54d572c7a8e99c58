/*
 * Shows the signed-in user's profile and money amounts, and links to web pages for settings and
 * withdrawal. BaseFragment calls initViews once after binding; it first fills every field from
 * values cached through SpUtils, then loadAssets asks the server for current amounts. onSuccess
 * overwrites the two amount fields when the reply carries them. The settings and withdrawal
 * handlers each open WebViewActivity with a page URL built from the stored UNION_ID, while the
 * service row first checks the RECORD_AUDIO permission.
 */
package com.app.hunterapp.ui.fragment;

import android.Manifest;
import android.common.UrlUtility;
import android.common.http.HttpCacheStore;
import android.common.http.HttpInvokeEngine;
import android.common.http.InvokeCallback;
import android.common.http.InvokeItem;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.hunterapp.R;
import com.app.hunterapp.api.ApiInvokeItem;
import com.app.hunterapp.api.response.ApiResponse;
import com.app.hunterapp.model.Assets;
import com.app.hunterapp.ui.activity.WebViewActivity;
import com.app.hunterapp.util.RetrofitClient;
import com.app.hunterapp.util.SpUtils;
import com.app.hunterapp.weight.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PersonFragment extends BaseFragment implements InvokeCallback {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * which ignores any other code.
     */
    private static final int REQUEST_RECORD_AUDIO = 17;

    /**
     * Fields stay package-private because PersonFragment_ViewBinding assigns them from outside the
     * class.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.withdraw_amount)
    TextView withdrawAmount;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.income_amount)
    TextView incomeAmount;
    @BindView(R.id.withdraw)
    Button withdraw;
    @BindView(R.id.layout_setting)
    LinearLayout layoutSetting;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_id)
    TextView userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    protected void initViews() {

        // Loads the cached avatar URL into the round icon; dontAnimate sets the image without a
        // transition, and SOURCE keeps the downloaded original on disk.
        Glide.with(getContext()).load(SpUtils.getString(context, "HEAD_IMG_URL"))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(userIcon);
        userNickname.setText(SpUtils.getString(context, "NICK_NAME"));
        // The id label is the literal prefix "ID:" followed by the stored value, for example
        // "ID:1024" for a stored "1024".
        userId.setText("ID:" + SpUtils.getString(context, "ID"));

        // Shows the cached amounts until onSuccess replaces them with server values.
        withdrawAmount.setText(SpUtils.getString(context, "CAN_WITHDRAWAL_AMOUNT"));
        incomeAmount.setText(SpUtils.getString(context, "SUM_AMOUNT"));
        loadAssets();

        layoutService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // Requests through the fragment, so the result comes to this fragment's
                    // onRequestPermissionsResult.
                    requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO},
                            REQUEST_RECORD_AUDIO);
                } else {
                    onAudioPermissionGranted();
                }

            }
        });
        layoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // UNION_ID is read at click time, so a value stored after initViews ran is still
                // used.
                intent.putExtra("url",  "http://share.example/index.html#/withdrawal?union_id=" + SpUtils.getString(context, "UNION_ID"));
                intent.putExtra("toolbar", "设置");
                startActivity(intent);
            }
        });
        //申请提现
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://share.example/application.html?union_id=" + SpUtils.getString(context, "UNION_ID"));
                intent.putExtra("toolbar", "申请提现");
                startActivity(intent);
            }
        });

    }

    /**
     * Asks the server for the stored user's amounts; the answer comes to onSuccess or onFailure on
     * the main thread.
     */
    private void loadAssets() {
        // The stored UNION_ID is formatted into the union_id query parameter of the assets path,
        // and the engine is rooted at RetrofitClient.baseUrl.
        HttpCacheStore.init(context);
        new HttpInvokeEngine(RetrofitClient.baseUrl, null, null)
                .invoke(new ApiInvokeItem(UrlUtility.formatUrl("assets?union_id={0}", SpUtils.getString(context, "UNION_ID"))),
                        3, true, this);
    }

    private void onAudioPermissionGranted() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO:
                // An empty grantResults array means the request was interrupted, and this check
                // sends that case to the else branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onAudioPermissionGranted();
                } else {
                    // Both branches call onAudioPermissionGranted, so granting and denying lead to
                    // the same call.
                    onAudioPermissionGranted();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(InvokeItem invokeItem, boolean valueIsFromCache) {
        // Assumes the parsed result is an ApiResponse; code 1 counts as success, and any other
        // code shows the server's message instead.
        ApiResponse rsp = (ApiResponse) invokeItem.getParsedResult();
        if (rsp.code == 1) {
            Assets assets = (Assets) rsp.get("assets");
            // With no assets entry the cached amounts stay on screen; new amounts are only
            // displayed, not written back through SpUtils.
            if (assets != null) {
                // Appending an empty string turns each amount into its string form before it is
                // shown.
                withdrawAmount.setText(assets.getCan_withdrawal_amount() + "");
                incomeAmount.setText(assets.getSum_amount() + "");
            }
        } else {
            Toast.makeText(getActivity(), rsp.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(InvokeItem invokeItem, boolean valueIsFromCache) {
        // One generic toast for every failure; valueIsFromCache is not checked.
        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
    }
}
