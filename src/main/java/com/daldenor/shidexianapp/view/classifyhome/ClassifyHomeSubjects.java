/*
 * Renders a subject section as a horizontal list whose cell layout depends on the group's declared
 * size, with separate layouts for 1, 2, 3 and 5. bind resets the remembered cell height, picks the
 * layout and installs a fresh adapter. The adapter shows at most six subject cells, followed by a
 * "more" cell sized to the first measured subject cell. Tapping a subject opens its detail screen
 * with its id, and tapping "more" opens the subject list screen with the whole list and the
 * section name.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.content.Intent;
import android.plus.ImageLoader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.SubjectDetailActivity;
import com.daldenor.shidexianapp.activity.SubjectListActivity;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;

import java.io.Serializable;

public class ClassifyHomeSubjects extends ClassifyHomeBase {
    private RecyclerView recyclerView;

    public ClassifyHomeSubjects(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_subject;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // In this layout, the view with id root is the RecyclerView itself.
        recyclerView = (RecyclerView) findViewById(R.id.root);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Reset on each bind. It is taken from the first goods cell bound and reused for the "more"
     * cell.
     */
    int itemHeight;

    @Override
    public void bind(final ClassifyHomeBaseData data) {
        super.bind(data);
        itemHeight = 0;
        final ClassifyHomeSubjectData subjectData = (ClassifyHomeSubjectData) data;
        int layoutId;
        // The declared size, not the list length, picks the layout. Any size other than 1, 2, 3 or
        // 5 leaves layoutId at 0.
        if (subjectData.getSize() == 1) {
            layoutId = R.layout.item_classify_home_subject_item1;
        } else if (subjectData.getSize() == 2) {
            layoutId = R.layout.item_classify_home_subject_item2;
        } else if (subjectData.getSize() == 3) {
            layoutId = R.layout.item_classify_home_subject_item3;
        } else if (subjectData.getSize() == 5) {
            layoutId = R.layout.item_classify_home_subject_item5;
        } else {
            layoutId = 0;
        }
        final int finalLayoutId = layoutId;
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    return new SubjectViewHolder(inflate(getContext(), finalLayoutId, null));
                }
                return new SubjectViewHolder(inflate(getContext(), R.layout.bottom_classify_home_subject1, null));
            }

            class SubjectViewHolder extends RecyclerView.ViewHolder {
                ImageView imageView;
                TextView nameView;
                TextView descView;

                public SubjectViewHolder(View v) {
                    super(v);
                    imageView = (ImageView) v.findViewById(R.id.iv_good_picture);
                    nameView = (TextView) v.findViewById(R.id.tv_guess_goods_name);
                    descView = (TextView) v.findViewById(R.id.txt_price_member);
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (getItemViewType(position) == 0) {
                    // Remember the item height so the trailing "more" entry can match it
                    if (itemHeight == 0) {
                        // getHeight is 0 until the cell has been laid out. Measuring with spec 0
                        // (UNSPECIFIED in both directions) then gives the cell's natural height.
                        itemHeight = holder.itemView.getHeight();
                        if (itemHeight == 0) {
                            holder.itemView.measure(0, 0);
                            itemHeight = holder.itemView.getMeasuredHeight();
                        }
                    }
                    // The adapter reads the section through the bind parameter, which is captured
                    // as final, so each adapter stays tied to the data it was created for.
                    final ClassifyHomeSubjectData.SubjectData subjectData = (ClassifyHomeSubjectData.SubjectData) ((ClassifyHomeSubjectData) data).getSubjectDatas().get(position);
                    ImageLoader.displayGif(getContext(), subjectData.getImage(), ((SubjectViewHolder) holder).imageView, R.drawable.icon_loading, R.drawable.icon_no_photo);
                    int groupSize = ((ClassifyHomeSubjectData) data).getSize();
                    // Size 1 and size 5 layouts show a name, size 3 shows a name and a
                    // description, and size 2 shows only the image.
                    if (groupSize == 1 || groupSize == 5) {
                        ((SubjectViewHolder) holder).nameView.setText(subjectData.getName());
                    } else if (groupSize == 2) {

                    } else if (groupSize == 3) {
                        ((SubjectViewHolder) holder).nameView.setText(subjectData.getName());
                        ((SubjectViewHolder) holder).descView.setText(subjectData.getDesc());
                    }
                    holder.itemView.setOnClickListener(v -> openSubjectDetail(subjectData, v));
                } else {
                    // The "more" cell takes the remembered subject height. If no subject cell has
                    // been bound since the last bind, this height is 0.
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
                    holder.itemView.setOnClickListener(v -> openSubjectList((ClassifyHomeSubjectData) data, v));
                }

            }

            private void openSubjectDetail(ClassifyHomeSubjectData.SubjectData subjectData, View v) {
                // The package name is the extra's key for the subject id, so the detail screen
                // must read the id with that same key.
                getContext().startActivity(new Intent(getContext(), SubjectDetailActivity.class).putExtra(getContext().getPackageName(), subjectData.getId()));
            }

            private void openSubjectList(ClassifyHomeSubjectData subjectData, View v) {
                // The list goes under the package-name key as a Serializable extra, and the
                // section name goes under INTENT_TITLE. The cast fails unless the list's runtime
                // type is Serializable.
                getContext().startActivity(new Intent(getContext(), SubjectListActivity.class).putExtra(getContext().getPackageName(), (Serializable) subjectData.getSubjectDatas()).putExtra("INTENT_TITLE", subjectData.getName()));
            }

            @Override
            public int getItemViewType(int position) {
                // Position 6 is the "more" cell only when the list has more than six entries,
                // matching getItemCount's cap of seven.
                if (((ClassifyHomeSubjectData) data).getSubjectDatas().size() > 6) {
                    if (6 == position) {
                        return 1;
                    }
                }
                return 0;
            }

            @Override
            public int getItemCount() {
                ClassifyHomeSubjectData subjectData = (ClassifyHomeSubjectData) data;
                if (subjectData.getSubjectDatas() == null) {
                    return 0;
                }
                // At most six subjects plus one "more" entry
                int size = subjectData.getSubjectDatas().size();
                // For example, 9 subjects give 7 cells, 3 give 3, and a null list gives none.
                if (size > 6) {
                    return 7;
                }
                return size;
            }
        });
    }

}
