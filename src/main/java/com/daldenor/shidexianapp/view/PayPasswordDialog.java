package com.daldenor.shidexianapp.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.plus.AppUtils;

import com.daldenor.shidexianapp.R;
// import com.daldenor.shidexianapp.activity.ModifyPasswordActivity; (built by the account issue, 3)

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom dialog for entering a six-digit payment password. The constructor does not build the
 * view, so initView must be called before show and before any key press.
 */
public class PayPasswordDialog extends Dialog implements View.OnClickListener {

    public PayPasswordDialog(Context context) {
        super(context, R.style.dialog);
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_link_goods_exit).setOnClickListener(this);
        findViewById(R.id.ll_pay_password_modify_password).setOnClickListener(this);
    }

    private ImageView payImage1, payImage2, payImage3, payImage4, payImage5, payImage6;
    private LinearLayout passwordLayout;

    public void initView(Context context) {
        setContentView(R.layout.dialog_pay_password);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = AppUtils.getScreenWidth((Activity) context);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        payImage1 = (ImageView) findViewById(R.id.iv_pay_password_1);
        payImage2 = (ImageView) findViewById(R.id.iv_pay_password_2);
        payImage3 = (ImageView) findViewById(R.id.iv_pay_password_3);
        payImage4 = (ImageView) findViewById(R.id.iv_pay_password_4);
        payImage5 = (ImageView) findViewById(R.id.iv_pay_password_5);
        payImage6 = (ImageView) findViewById(R.id.iv_pay_password_6);

        payImages[0] = payImage1;
        payImages[1] = payImage2;
        payImages[2] = payImage3;
        payImages[3] = payImage4;
        payImages[4] = payImage5;
        payImages[5] = payImage6;

        passwordLayout = (LinearLayout) findViewById(R.id.ll_pay_password);

        GridView gv = (GridView) findViewById(R.id.gv_pay_password);
        // Twelve keypad cells. The blank " " cell does nothing and "x" deletes the last digit.
        String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", " ", "0", "x"};
        List<String> numberList = new ArrayList<>();
        Collections.addAll(numberList, numbers);
        gv.setAdapter(new PayPasswordNumberAdapter(this, context, R.layout.item_pay_password_number, numberList));
        bindClickListeners();
    }

    OnPasswordCompleteListener completeListener;
    StringBuffer password = new StringBuffer();
    /**
     * payImages[i] shows the dot for digit i+1. Its length of 6 matches the length cap checked in
     * PayPasswordNumberAdapter.
     */
    private ImageView[] payImages = new ImageView[6];

    /**
     * Requires at least one digit. The dot is cleared before the buffer shrinks, because its index
     * comes from the current length.
     */
    final void deleteLastDigit() {
        payImages[password.length() - 1].setImageBitmap(null);
        password.delete(password.length() - 1, password.length());
    }

    /**
     * Append first, then index. For example, the third digit makes the length 3 and fills
     * payImages[2]. The caller keeps the length below 6 beforehand.
     */
    void appendDigit(String number) {
        password.append(number);
        payImages[password.length() - 1].setImageResource(R.drawable.shape_bg_black_with_circle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_link_goods_exit:
                dismiss();
                break;
            case R.id.ll_pay_password_modify_password:
                // Left out until ModifyPasswordActivity (the account issue, 3) is built; then restore:
                // getContext().startActivity(new Intent(getContext(), ModifyPasswordActivity.class));
                break;
        }
    }

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }

    public void setOnPasswordCompleteListener(OnPasswordCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Set once six digits are entered. It blocks all keys until shakeAndClear finishes.
     */
    boolean completed = false;

    /**
     * Shakes the password row and clears the input when the animation ends.
     */
    public void shakeAndClear() {
        // Moves 0, 35, -35, 0 px in 100 ms. Three repeats make four runs, about 400 ms in total.
        ObjectAnimator animPasswordWrong = ObjectAnimator.ofFloat(passwordLayout, "translationX", 0, 35, -35, 0);
        animPasswordWrong.setDuration(100);
        animPasswordWrong.setRepeatCount(3);
        animPasswordWrong.start();
        animPasswordWrong.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Replaces the buffer rather than clearing it. The adapter reads dialog.password
                // on every key press, so it sees the new one.
                password = new StringBuffer();
                for (ImageView imageView : payImages) {
                    imageView.setImageBitmap(null);
                }
                completed = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
