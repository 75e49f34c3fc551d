/*
 * Shows one subject entry (picture, name and description text) and opens SubjectDetailActivity for
 * that subject when the whole row is tapped. initViews finds the child views and sets the row's
 * click handler. bind then stores the subject and fills the views from it. A later click reads
 * that stored subject, so bind has to run before the first click can be handled.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.content.Intent;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.SubjectDetailActivity;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;

public class ClassifyHomeVerticalSubjects extends ClassifyHomeBase {

    private ImageView pictureView;
    private TextView nameView;
    private TextView priceView;
    /**
     * Set only in bind and null until then; onItemClick reads its id, so a click that comes before
     * any bind would fail on null.
     */
    private ClassifyHomeSubjectData.SubjectData subject;

    public ClassifyHomeVerticalSubjects(Context context) {
        super( context );
    }

    @Override
    protected void initViews() {
        super.initViews();
        pictureView = (ImageView) findViewById( R.id.iv_good_picture );
        nameView = (TextView) findViewById( R.id.tv_guess_goods_name );
        priceView = (TextView) findViewById( R.id.txt_price_member );
        setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick( view );
            }
        } );
    }

    private void onItemClick(View view) {
        // The subject id goes into the Intent as an extra whose key is the app's package name, so
        // SubjectDetailActivity has to read it back under that same key.
        getContext().startActivity( new Intent( getContext(), SubjectDetailActivity.class )
                .putExtra( getContext().getPackageName(), subject.getId() ) );
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind( data );
        // The cast assumes this view is bound only with ClassifyHomeSubjectData; passing any other
        // ClassifyHomeBaseData subtype throws ClassCastException here.
        subject = ((ClassifyHomeSubjectData) data).getSubjectData();
        //显示图片
        ImageLoader.displayGifWithFallback(getContext(), subject.getImage(), pictureView ,
                R.drawable.icon_loading, R.drawable.icon_no_photo, true);

        nameView.setText( subject.getName() );
        priceView.setText( subject.getDesc() );
    }

    @Override
    protected int getLayoutId() {
        // The item layout resource; it has to contain the picture, name and price ids that
        // initViews looks up.
        return R.layout.item_classify_home_subject_item4;
    }
}
