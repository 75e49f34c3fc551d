package com.daldenor.shidexianapp;

import android.content.Intent;
import android.os.Bundle;
import android.plus.AppUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.fragment.ClassifyFragment;
import com.daldenor.shidexianapp.fragment.Tab01Fragment;
import com.daldenor.shidexianapp.fragment.Tab03Fragment;
import com.daldenor.shidexianapp.fragment.Tab04Fragment;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * The main screen: four tabs (home, classify, cart, my). It runs as one instance (singleTask), so
 * the tags posted on the bus after starting it select its tabs; it also flies added goods to the
 * cart tab and shows the cart's count.
 */
public class TabHostActivity extends BaseFragmentActivity {
    static final String[] TAB_TAGS = {ShopHelper.tabFirstTag, ShopHelper.tabQuickTag, ShopHelper.tabChangeThirdTag, ShopHelper.tabMyTag};
    private static final int[] TAB_IDS = {R.id.rl_tab_01, R.id.rl_tab_02, R.id.rl_tab_03, R.id.rl_tab_04};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;
    private TextView cartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_host);
        cartCount = (TextView) findViewById(R.id.tv_car_count);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        openEventBus(TabHostEventListener.create(this, (RelativeLayout) findViewById(R.id.rl_tab_host), (ImageView) findViewById(R.id.img_tab_03)));
        showCartCount(ShopHelper.cartNumber);
        selectTab(0);
        selectPushedTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectPushedTab(intent);
    }

    /**
     * A push names a tab as "<package name>:#<index>", which arrives as the extra named by the
     * package with the index as text.
     */
    private void selectPushedTab(Intent intent) {
        String index = intent.getStringExtra(getPackageName());
        if (index != null) selectTab(AppUtils.parseInt(index, 0));
    }

    void handleTabEvent(RelativeLayout layout, ImageView view, Object event) {
        if (event instanceof String) {
            for (int i = 0; i < TAB_TAGS.length; i++) {
                if (TAB_TAGS[i].equals(event)) selectTab(i);
            }
        } else if (event instanceof ImageView) {
            new ShopHelper().animateAddToCart(this, layout, (ImageView) event, view);
        } else if (event instanceof StringPair) {
            ShopHelper.cartNumber = ((StringPair) event).getFirst();
            ShopHelper.cartAmount = ((StringPair) event).getSecond();
            showCartCount(ShopHelper.cartNumber);
        }
    }

    private void showCartCount(String number) {
        int count = AppUtils.parseInt(number, 0);
        cartCount.setText(String.valueOf(count));
        cartCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows tab index (hiding the others) and marks its button selected.
     */
    void selectTab(int index) {
        if (index < 0 || index >= TAB_IDS.length || index == currentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (fragments[i] == null) fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[i]);
            if (fragments[i] != null && i != index) transaction.hide(fragments[i]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] != null) transaction.add(R.id.fl_tab_content, fragments[index], TAB_TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * The fragment of a tab; null while that tab's screen is not built.
     */
    private Fragment createTab(int index) {
        if (index == 0) {
            // A push may name the home category page to open ("HOME_TAB"); its extras are text.
            Bundle arguments = new Bundle();
            arguments.putInt("HOME_TAB", AppUtils.parseInt(getIntent().getStringExtra("HOME_TAB"), 0));
            Fragment home = new Tab01Fragment();
            home.setArguments(arguments);
            return home;
        }
        if (index == 1) return new ClassifyFragment();
        if (index == 2) return new Tab03Fragment();
        if (index == 3) return new Tab04Fragment();
        return null;
    }
}
