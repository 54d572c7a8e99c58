/*
 * Shows the invite screen from the fragment_invite layout and turns taps on its two images into
 * either an in-app web page or an external share. BaseFragment inflates the layout in onAttach,
 * binds the views and then calls initViews once, which wires the click listeners and loads the
 * stored user. onClick then reads that user when it builds the share link.
 */
package com.app.hunterapp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hunterapp.R;
import com.app.hunterapp.model.Person;
import com.app.hunterapp.ui.activity.WebViewActivity;
import com.app.hunterapp.util.ShareHelper;
import com.app.hunterapp.util.UserPrefs;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class InviteFragment extends BaseFragment implements View.OnClickListener, UMShareListener{


    /**
     * The bound fields are package-private because InviteFragment_ViewBinding, in the same
     * package, assigns and clears them directly.
     */
    @BindView(R.id.image_invite)
    ImageView imageInvite;
    @BindView(R.id.image_invite_urlShare)
    ImageView imageUrlShare;

    private Person person;
    private ShareHelper shareHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }


    @Override
    protected void initViews() {
        imageInvite.setOnClickListener(this);
        imageUrlShare.setOnClickListener(this);
        shareHelper = new ShareHelper(getActivity());
        person = UserPrefs.getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the reused root view on each view creation, so the image fields point at its views
        // before onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_invite:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://share.example/invitecode.html?union_id=");
                intent.putExtra("invite", true);
                intent.putExtra("toolbar", "扫码邀请");
                startActivity(intent);
                break;
            case R.id.image_invite_urlShare:
                // A blank Person stands in when no user is stored, so that getId below does not
                // throw a NullPointerException.
                if (person == null){
                    person = new Person();
                }
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wx_share_pic);
                shareHelper.shareUrl(bitmap, "http://share.example/share.html?u=" + person.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
