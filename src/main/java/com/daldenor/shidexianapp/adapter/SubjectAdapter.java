/*
 * Renders a list of subject blocks, each kind as its own custom view created in code.
 * getItemViewType gives each item's subject type as its nativeInt, and onCreateViewHolder builds
 * the matching SubjectBase view for that int. onBindViewHolder applies the item's margins to the
 * view and tags it with its position. Any view type not matched falls back to SubjectTxt.
 * displayMode is only stored and returned here, and getSubjects returns the same list the caller
 * passed in.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.view.subject.SubjectAlbum;
import com.daldenor.shidexianapp.view.subject.SubjectBase;
import com.daldenor.shidexianapp.view.subject.SubjectBonus;
import com.daldenor.shidexianapp.view.subject.SubjectCenterTitle;
import com.daldenor.shidexianapp.view.subject.SubjectCenterTitleSingleLine;
import com.daldenor.shidexianapp.view.subject.SubjectOneBigGoods;
import com.daldenor.shidexianapp.view.subject.SubjectOneGoods;
import com.daldenor.shidexianapp.view.subject.SubjectOneScroll;
import com.daldenor.shidexianapp.view.subject.SubjectPhoto;
import com.daldenor.shidexianapp.view.subject.SubjectRed;
import com.daldenor.shidexianapp.view.subject.SubjectSign;
import com.daldenor.shidexianapp.view.subject.SubjectSubject;
import com.daldenor.shidexianapp.view.subject.SubjectTag;
import com.daldenor.shidexianapp.view.subject.SubjectThreeGoods;
import com.daldenor.shidexianapp.view.subject.SubjectTwoGoods;
import com.daldenor.shidexianapp.view.subject.SubjectTxt;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Defaults to 1. The getter and setter are its only uses in this class.
     */
    private int displayMode = 1;
    private List<SubjectBaseData> subjects;
    private Context context;

    public SubjectAdapter(Context context, List<SubjectBaseData> subjects) {
        this.subjects = subjects;
        this.context = context;
    }


    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it change what
     * getItemCount and binding read.
     */
    public List<SubjectBaseData> getSubjects() {
        return subjects;
    }


    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is tested against each type's nativeInt in order, and the first match builds
        // its view. GOODS_SCROLL_ONE and GOODS_SCROLL_TWO both build SubjectOneScroll, and any
        // value matching none of the types gets SubjectTxt.
        return viewType == SubjectBaseData.SubjectType.GOODS_ONE.nativeInt ? new SubjectViewHolder(
                new SubjectOneGoods(context)) :
                viewType == SubjectBaseData.SubjectType.GOODS_ONE_BIG.nativeInt ? new SubjectViewHolder(
                        new SubjectOneBigGoods(context)) :
                viewType == SubjectBaseData.SubjectType.GOODS_TWO.nativeInt ? new SubjectViewHolder(
                        new SubjectTwoGoods(context)) :
                viewType == SubjectBaseData.SubjectType.GOODS_SCROLL_ONE.nativeInt ? new SubjectViewHolder(
                        new SubjectOneScroll(context)) :
                viewType == SubjectBaseData.SubjectType.GOODS_SCROLL_TWO.nativeInt ? new SubjectViewHolder(
                        new SubjectOneScroll(context)) :
                viewType == SubjectBaseData.SubjectType.GOODS_THREE.nativeInt ? new SubjectViewHolder(
                        new SubjectThreeGoods(context)) :
                viewType == SubjectBaseData.SubjectType.PHOTO.nativeInt ? new SubjectViewHolder(
                        new SubjectPhoto(context)) :
                viewType == SubjectBaseData.SubjectType.BONUS.nativeInt ? new SubjectViewHolder(
                        new SubjectBonus(context)) :
                viewType == SubjectBaseData.SubjectType.CENTER_TITLE.nativeInt ? new SubjectViewHolder(
                        new SubjectCenterTitle(context)) :
                viewType == SubjectBaseData.SubjectType.SUBJECT.nativeInt ?  new SubjectViewHolder(
                        new SubjectSubject(context)) :
                viewType == SubjectBaseData.SubjectType.CENTER_TITLE_SINGLE_LINE.nativeInt ? new SubjectViewHolder(
                        new SubjectCenterTitleSingleLine(context)) :
                viewType == SubjectBaseData.SubjectType.ALBUM.nativeInt ? new SubjectViewHolder(
                        new SubjectAlbum(context)) :
                viewType == SubjectBaseData.SubjectType.RED.nativeInt ? new SubjectViewHolder(
                        new SubjectRed(context)) :
                viewType == SubjectBaseData.SubjectType.TAGSUBJECT.nativeInt ? new SubjectViewHolder(
                        new SubjectTag(context)) :
                viewType == SubjectBaseData.SubjectType.SIGN.nativeInt ? new SubjectViewHolder(
                        new SubjectSign(context)) :
                new SubjectViewHolder(
                        new SubjectTxt(context));
    }


    /**
     * Binding only applies the item's margins, so every view created above must extend SubjectBase
     * or the cast fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubjectBase) holder.itemView).applyMargins(subjects.get(position));
        // The tag is rewritten on each bind, so a recycled view always carries the position it
        // currently shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        // This value is the viewType that onCreateViewHolder receives, so both methods must use
        // the same nativeInt values.
        return subjects.get(position).getSubjectType().nativeInt;
    }


    /**
     * A plain holder whose itemView is the subject view itself.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder {
        public SubjectViewHolder(View itemView) {
            super(itemView);
        }
    }
}
