/*
 * Invite screen with two options and a back arrow. The scan option opens WebViewActivity on the
 * invite-code page, with a title and a boolean invite extra. The link option shares a page URL
 * that carries the stored union id, with a bundled image, through ShareHelper. The two explanation
 * lines are built from HTML so that their numbers stand out.
 */
package com.app.hunterapp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hunterapp.R;
import com.app.hunterapp.util.ShareHelper;
import com.app.hunterapp.util.SpUtils;

public class InviteTaskActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvInviteContent1;
    private TextView tvInviteContent2;
    private ShareHelper shareHelper;
    private TextView tvTitle;
    private ImageView ivBack;
    RelativeLayout rlScanInvite;
    RelativeLayout rlUrlInvite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitetask;
    }

    @Override
    protected void initViews() {
        tvInviteContent1 = (TextView) findViewById(R.id.tv_invite_content1);
        tvInviteContent2 = (TextView) findViewById(R.id.tv_invite_content2);
        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        rlScanInvite = (RelativeLayout) findViewById(R.id.rl_scancode_invite);
        rlUrlInvite = (RelativeLayout) findViewById(R.id.rl_url_invite);
        ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);

        // Html.fromHtml turns the b and font tags into styled spans, so the numbers show bold in
        // #3e82fb while the rest of the line keeps the TextView's style.
        tvInviteContent1.setText(Html.fromHtml("邀请IOS好友成功后，好友领取的前<b><font color='#3e82fb'>10</font></b>个任务。"));
        tvInviteContent2.setText(Html.fromHtml("每完成一个任务奖励<b><font color='#3e82fb'>1</font></b>元，最高奖励<b><font color='#3e82fb'>10</font></b>元。"));
        tvTitle.setText("邀请任务");
        rlScanInvite.setOnClickListener(this);
        rlUrlInvite.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scancode_invite:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://web.example/invitecode.html?union_id=");
                // Unlike the other WebViewActivity launches, this one adds the boolean invite=true
                // next to url and toolbar.
                intent.putExtra("invite", true);
                intent.putExtra("toolbar", "扫码邀请");
                startActivity(intent);
                break;
            case R.id.rl_url_invite:
                // A new ShareHelper is made on every click and replaces the earlier one in the
                // field.
                shareHelper = new ShareHelper(this);
                // The share image is decoded from resources again on each click rather than
                // cached.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wx_share_pic);
                // The stored union id is appended as the u query parameter of the shared link.
                shareHelper.shareUrl(bitmap, "http://web.example/share.html?u="+SpUtils.getString(context,"UNION_ID"));

                break;
            case R.id.iv_toolbar_back:
                finish();
                break;

        }
    }
}
