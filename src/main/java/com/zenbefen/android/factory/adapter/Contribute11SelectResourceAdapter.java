/*
 * Shows the files chosen for a contribution as square tiles, followed by an "add" tile that opens
 * a picker dialog. appendData inserts new files in front of the add tile and drops that tile once
 * the count passes the limit for the file type. removeData brings the tile back when room opens
 * up. Limits come from getMaxFileSize, keyed on the type of the appended files or of the first
 * item. Picks and deletions are not handled here: picker choices go to an OnOperationListener, and
 * each deleted bean goes to an OnDeleteListener before it leaves the list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Contribute11SelectFileBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Contribute11SelectResourceAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    /**
     * View type for the add tile; getItemViewType returns it for any bean whose isAddFile() is
     * true, and ITEM_TYPE_FILE for the rest.
     */
    public static final int ITEM_TYPE_ADD_FILE = 0;
    public static final int ITEM_TYPE_FILE = 1;

    /**
     * These strings are compared with bean.getType() to pick the per-type limit, the add-tile icon
     * and the picker options.
     */
    public static final String FILE_TYPE_VIDEO = "video";
    public static final String FILE_TYPE_IMAGE = "image";

    /**
     * Default limits used by the one-argument constructor: up to 9 images or 1 video, or 10
     * combined.
     */
    public static final int MAX_IMG_COUNT = 9;
    public static final int MAX_VIDEO_COUNT = 1;
    /**
     * Side of each tile in pixels, converted from 110dp in the constructor and applied to both the
     * item view and its image view.
     */
    public int indexSize;
    /**
     * maxFileCount is the sum of the other two, computed once in the constructor, so later changes
     * to maxImgCount or maxVideoCount are not reflected in it.
     */
    public int maxFileCount, maxImgCount, maxVideoCount;

    /**
     * Holds the chosen files plus the add tile, which sits last whenever it is present.
     */
    private List<Contribute11SelectFileBean> items = new ArrayList<>();

    private Context mContext;
    /**
     * When true, every limit is maxFileCount and the add tile shows the all-types icon and opens
     * the four-option dialog, whatever the first item's type.
     */
    private boolean multiTypeUpload = false;
    private OnOperationListener mOnSelectListener;
    private OnDeleteListener onDeleteListener;

    public Contribute11SelectResourceAdapter(Context context) {
        this(context, MAX_IMG_COUNT, MAX_VIDEO_COUNT);
    }

    public Contribute11SelectResourceAdapter(Context context, int maxImgCount, int maxVideoCount) {
        this.mContext = context;
        this.indexSize = SizeUtils.dp2px(110.0F);
        this.maxImgCount = maxImgCount;
        this.maxVideoCount = maxVideoCount;
        maxFileCount = maxImgCount + maxVideoCount;
        // Starts with only the add tile, so an empty selection still shows something to tap.
        items.add(new Contribute11SelectFileBean(true));
    }

    /**
     * 增加单条数据
     */
    public void appendData(Contribute11SelectFileBean fileBean) {
        // Wraps the bean in a one-item list so both overloads share the same insert-and-trim
        // logic.
        List<Contribute11SelectFileBean> list = new ArrayList<>();
        list.add(fileBean);
        appendData(list);
    }

    /**
     * 追加数据
     */
    public void appendData(List<Contribute11SelectFileBean> list) {
        if (list == null || list.size() == 0) return;
        // Inserts before the last item, which is the add tile while there is room, so the tile
        // stays at the end.
        items.addAll(items.size() - 1, list);
        // The limit comes from the first appended bean's type. Example with an image limit of 9: 8
        // images plus the add tile make 9 items, and appending one image gives 10 > 9, so the last
        // item (the add tile) is removed, leaving 9 images and no add tile.
        if (items.size() > getMaxFileSize(list.get(0).getType())) {
            items.remove(items.size() - 1);
        } else if (!items.get(items.size() - 1).isAddFile()) {
            items.add(new Contribute11SelectFileBean(true));
        }

        // A full refresh is used because both the inserted range and the tail may have changed.
        notifyDataSetChanged();

    }

    /**
     * 删除数据
     */
    public void removeData(int postion) {
        // postion must be a valid index; List.remove throws IndexOutOfBoundsException otherwise.
        items.remove(postion);
        // Removing the only remaining item would leave nothing to tap, so the add tile is
        // restored.
        if (items.size() == 0) {
            items.add(new Contribute11SelectFileBean(true));
            notifyDataSetChanged();
            return;
        }
        // At or over the limit for the first item's type, so no add tile is added.
        if (items.size() >= getMaxFileSize(items.get(0).getType())) {
            notifyDataSetChanged();
            return;
        }
        // There is room; if the list already ends with the add tile, nothing else changes.
        if (items.get(items.size() - 1).isAddFile()) {
            notifyDataSetChanged();
            return;
        }
        // Room opened up after a full list lost an item, so the add tile returns: 9 images minus
        // one become 8 images plus the add tile.
        items.add(new Contribute11SelectFileBean(true));
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including the add tile when present; changes made through it are not
     * followed by a refresh here.
     */
    public List<Contribute11SelectFileBean> getAllData() {
        return items;
    }

    /**
     * Images use maxImgCount, videos maxVideoCount, and any other type or multi-type mode uses
     * maxFileCount. type must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private int getMaxFileSize(String type) {
        if (multiTypeUpload) return maxFileCount;
        switch (type) {
            case FILE_TYPE_IMAGE:
                return maxImgCount;
            case FILE_TYPE_VIDEO:
                return maxVideoCount;
            default:
                return maxFileCount;
        }
    }


    /**
     * 执行在 onCreateViewHolder 之前
     */
    @Override
    public int getItemViewType(int position) {
        if (!items.get(position).isAddFile()) {
            return ITEM_TYPE_FILE;
        }
        return ITEM_TYPE_ADD_FILE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;

        // The view type from getItemViewType selects between the add-tile layout and the file-tile
        // layout.
        if (viewType == ITEM_TYPE_ADD_FILE) {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute11_pic_list_item_add, parent, false);
        } else {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute11_pic_list_item, parent, false);
        }

        return new RVBaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        final Contribute11SelectFileBean bean = items.get(position);

        // Forces every tile to a square of indexSize pixels, whatever the layout declares.
        holder.itemView.getLayoutParams().width = indexSize;
        holder.itemView.getLayoutParams().height = indexSize;

        if (bean.isAddFile()) {
            ImageView view = (ImageView) holder.retrieveView(R.id.iv_select);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The image view is resized only when it already has layout params.
            if (layoutParams != null) {
                layoutParams.width = indexSize;
                layoutParams.height = indexSize;
            }

            // A single item means only the add tile exists, so the icon offering every type is
            // shown. When an image is first, the image-only icon is used; when a video is first,
            // no icon is set here.
            if (multiTypeUpload || items.size() == 1) {
                view.setImageResource(R.drawable.contribute11_select_all_icon);
            } else if (TextUtils.equals(items.get(0).getType(), FILE_TYPE_IMAGE)) {
                view.setImageResource(R.drawable.contribute11_select_image_icon);
            }
            view.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The dialog's options follow the first item's type, so once one kind of file
                    // is chosen, only that kind is offered.
                    if (multiTypeUpload) {
                        showSelectTypeDialog("default");
                    } else {
                        if (items.size() > 0) {
                            Contribute11SelectFileBean bean = items.get(0);
                            showSelectTypeDialog(bean.getType());
                        } else {
                            showSelectTypeDialog("default");
                        }
                    }

                }
            });

        } else {

            final RoundImageView view = (RoundImageView) holder.retrieveView(R.id.iv_index);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = indexSize;
                layoutParams.height = indexSize;
            }
            // Videos get a play overlay and the bean's ready-made bitmap; anything else is loaded
            // as an image from the local path in getIndexPic.
            if (TextUtils.equals(bean.getType(), FILE_TYPE_VIDEO)) {
                holder.setVisibility(R.id.iv_play, true);
                view.setImageBitmap(bean.getBitmap());
            } else {
                holder.setVisibility(R.id.iv_play, false);
                ImageLoaderUtil.loadingImg(mContext, new File(bean.getIndexPic()), view, ImageLoaderUtil.loading_50);
            }

            // position is the one captured at bind time; removeData calls notifyDataSetChanged,
            // which rebinds every tile, so each listener gets a fresh position.
            holder.retrieveView(R.id.iv_delete).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {//删除
                    // The bounds check guards against a position captured before the list shrank.
                    // The listener sees the bean before it is removed, and nothing is removed when
                    // no delete listener is set.
                    if (position < items.size() && onDeleteListener != null) {
                        onDeleteListener.setOnDeleteListener(items.get(position));
                        removeData(position);
                    }
                }
            });

        }
    }


    /**
     * Shows a choice dialog whose entries come from a string array; which is the index of the
     * tapped entry and maps to a listener method by order. Nothing happens when no select listener
     * is set.
     */
    private void showSelectTypeDialog(String type) {
        if (mOnSelectListener != null) {
            switch (type) {

                // Image list: entry 0 takes a photo and entry 1 picks an existing one.
                case FILE_TYPE_IMAGE:
                    MMAlert.showAlert(mContext, "", mContext.getResources().getStringArray(R.array.select_photo_opr_item),
                            null, new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 0:
                                            mOnSelectListener.takePhoto();
                                            break;

                                        case 1:
                                            mOnSelectListener.selectPhoto();
                                            break;
                                    }
                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Dismissing the dialog without a choice calls cancel().
                                    mOnSelectListener.cancel();
                                }
                            });
                    break;

                // Video list: entry 0 records a video and entry 1 picks an existing one.
                case FILE_TYPE_VIDEO:
                    MMAlert.showAlert(mContext, "", mContext.getResources().getStringArray(R.array.select_video_opr_item),
                            null, new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 0:
                                            mOnSelectListener.takeVideo();
                                            break;

                                        case 1:
                                            mOnSelectListener.selectVideo();
                                            break;
                                    }
                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    mOnSelectListener.cancel();
                                }
                            });
                    break;

                // Any other type, "default" included, offers four actions in this order: take
                // photo, pick photo, take video, pick video.
                default:
                    MMAlert.showAlert(mContext, "", mContext.getResources().getStringArray(R.array.select_all_opr_item),
                            null, new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 0:
                                            mOnSelectListener.takePhoto();
                                            break;

                                        case 1:
                                            mOnSelectListener.selectPhoto();
                                            break;

                                        case 2:
                                            mOnSelectListener.takeVideo();
                                            break;

                                        case 3:
                                            mOnSelectListener.selectVideo();
                                            break;
                                    }
                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    mOnSelectListener.cancel();
                                }
                            });
            }


        }
    }


    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Receives the bean that is about to be removed by a tap on its delete icon.
     */
    public interface OnDeleteListener {
        void setOnDeleteListener(Contribute11SelectFileBean fileBean);
    }

    /**
     * An abstract class with empty default methods, so a subclass overrides only the picker
     * actions it handles.
     */
    public abstract static class OnOperationListener {

        public void selectPhoto() {
        }

        public void takePhoto() {
        }

        public void takeVideo() {
        }

        public void selectVideo() {
        }

        public void cancel() {
        }
    }

    /**
     * 文件选择事件
     */
    public void setOnSelectListener(OnOperationListener listener) {
        this.mOnSelectListener = listener;
    }

}
