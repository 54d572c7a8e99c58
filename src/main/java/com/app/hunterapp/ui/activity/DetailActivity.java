/*
 * Menu screen with three rows and a back arrow. Two rows open WebViewActivity on a web page whose
 * query carries the stored union id, together with a toolbar title; the third row opens
 * DrawDetailActivity. Views are found in initViews, which BaseActivity runs after setContentView,
 * and one click handler switches on the view id.
 */
package com.app.hunterapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hunterapp.R;
import com.app.hunterapp.util.SpUtils;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout rlRevenueBreakdown;
    private RelativeLayout rlInviteRecord;
    private RelativeLayout rlTheDetails;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        rlRevenueBreakdown = (RelativeLayout) findViewById(R.id.rl_revenue_breakdown);
        rlInviteRecord = (RelativeLayout) findViewById(R.id.rl_invite_record);
        rlTheDetails = (RelativeLayout) findViewById(R.id.rl_the_details);

        // The toolbar title is set in code, so this shared toolbar layout shows a different title
        // on each screen.
        tvTitle.setText("明细");

        // Runs after every findViewById above; binding earlier would call setOnClickListener on a
        // null field.
        bindListeners();
    }

    private void bindListeners() {
        rlRevenueBreakdown.setOnClickListener(this);
        rlInviteRecord.setOnClickListener(this);
        rlTheDetails.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here fall through and do nothing; only the four views bound above reach
        // this method.
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;

            case R.id.rl_revenue_breakdown:

                // The union id is read at click time, so an id stored after this screen opened is
                // still used.
                Intent intent = new Intent(context, WebViewActivity.class);
                // WebViewActivity reads the "url" and "toolbar" extras; the URL carries the union
                // id stored under "UNION_ID".
                intent.putExtra("url", "http://web.example/income.html?ip=1&union_id=" + SpUtils.getString(context, "UNION_ID"));
                intent.putExtra("toolbar", "收入明细");
                startActivity(intent);
                break;

            case R.id.rl_invite_record:
                Intent intent1 = new Intent(context, WebViewActivity.class);
                // Same pattern as the income row: the union id is appended to the page's query,
                // and the toolbar extra gives the title.
                intent1.putExtra("url", "http://web.example/inviterscords.html?union_id=" + SpUtils.getString(context, "UNION_ID"));
                intent1.putExtra("toolbar", "邀请记录");
                startActivity(intent1);
                break;
            case R.id.rl_the_details:
                // The withdrawal list is a native screen, not a web page, so only the target class
                // is passed.
                startActivity(new Intent(context, DrawDetailActivity.class));
                break;
        }
    }


}
