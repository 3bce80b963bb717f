/*
 * Hosts a PromotionBuyerListFragment under a promotion title, with a promotion menu and a button
 * that opens promotion registration. restoreParam builds the fragment from the intent's "bundle"
 * extra and adds it to the promotionBuyerListContent container, which is part of the layout that
 * onCreate sets.
 */
package com.linecorp.lineec.android.app.activity.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;

public class PromotionBuyerListFragmentActivity extends BaseFragmentActivity{
    public static final String TAG = PromotionBuyerListFragmentActivity.class.getSimpleName();
    
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.pr_activity_promotion_list); 
        ActionBarHelper.setTitle(PromotionBuyerListFragmentActivity.this, getResources().getString(R.string.promotion));
    }

    @Override
    protected void restoreParam(Intent intent) {
        // The nested bundle becomes the fragment's arguments; if the extra is missing,
        // Fragment.instantiate creates the fragment with no arguments.
        Bundle bundle = intent.getBundleExtra("bundle");      
        Fragment fragment = Fragment.instantiate(PromotionBuyerListFragmentActivity.this, PromotionBuyerListFragment.class.getName(), bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // add places the fragment in the container without removing anything already there.
        fragmentTransaction.add(R.id.promotionBuyerListContent, fragment);
        // 변경된 Fragment내용을 화면에 보여줌
        fragmentTransaction.commit();
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {}

    @Override
    protected void saveInstanceState(Bundle outState) {}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_promotion_list, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The home button closes the screen, and the item is still passed to the superclass
        // afterward.
        case android.R.id.home:
            finish();
            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Sends the current shop's id as the "shopId" extra, which PromotionRegisterFragmentActivity
     * reads in its restoreParam.
     */
    public void onClickAddGoodsPromotion(View view) {
        startActivity(new Intent(PromotionBuyerListFragmentActivity.this, PromotionRegisterFragmentActivity.class)//
                        .putExtra("shopId", StaticInfoHolder.getMyShop().id));
    }
}
