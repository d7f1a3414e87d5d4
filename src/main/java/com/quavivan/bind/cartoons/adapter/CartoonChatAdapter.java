package com.quavivan.bind.cartoons.adapter;

import android.widget.ImageView;

import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.cartoons.entity.LiveChatInfo;

import java.util.List;

/**
 * Adapter for a book's reader comments: avatar, nickname, time and text per row.
 */
public class CartoonChatAdapter extends BaseQuickAdapter<LiveChatInfo, BaseViewHolder> {

    public CartoonChatAdapter(List<LiveChatInfo> data) {
        super(R.layout.item_recyler_book_chat_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LiveChatInfo item) {
        // Null entries are skipped, and their row keeps the recycled view's previous contents.
        if (item != null) {
            ImageView avatar = holder.getView(R.id.item_chat_avatar);
            ImageLoader.getInstance().displayAvatar(avatar, item.getAvatar());
            holder.setText(R.id.item_chat_name, item.getNickname());
            // addtime is shown as received, without parsing or formatting.
            holder.setText(R.id.item_chat_time, item.getAddtime());
            holder.setText(R.id.item_chat_content, item.getContent());
        }
    }
}
