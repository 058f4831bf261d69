/*
 * Shows the privacy policy screen: it sets the title and loads a fixed web page into a WebView,
 * and the back icon closes the screen. Views are bound from activity_policy_page.
 */
package com.galdavio.smart.myapplication.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;

public class PolicyPageActivity extends BaseActivity {


    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.wv_page)
    WebView webView;

    @Override
    public void initView() {
        tvTitleName.setText(R.string.title_policy);
        // The page is loaded once each time initView runs.
        webView.loadUrl("http://policy.example/download/app%E7%94%A8%E6%88%B7%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96%E5%8D%8F%E8%AE%AE.html");
    }

    @Override
    public void initData() {
        tvTitleName.setText(R.string.title_policy);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy_page;
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Finishing the activity returns to whichever screen opened it.
                PolicyPageActivity.this.finish();
                break;
        }
    }
}
