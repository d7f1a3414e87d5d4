package com.quavivan.bind.books.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.decor.RoundOutlineProvider;
import app.ad.config.AdKeyManager;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.books.entity.BookInfo;
import com.quavivan.bind.cartoons.entity.CartoonCategoryInfo;
import com.quavivan.bind.main.entity.BookConfig;

import java.util.List;

public class IndexBooksItemAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {


    public IndexBooksItemAdapter(List<BookInfo> data) {
        super(R.layout.item_books_item, data);

    }


    /**
     * Clears the text first so a recycled view shows nothing for a null or empty list; otherwise
     * each title is followed by a space, so titles A and B give "A B ".
     */
    private void bindTags(TextView tagView, List<CartoonCategoryInfo> data) {
        if (tagView != null) {
            tagView.setText("");
            if (data != null && data.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    CartoonCategoryInfo categoryInfo = data.get(i);
                    stringBuilder.append(categoryInfo.getTitle()).append(" ");
                }
                tagView.setText(stringBuilder.toString());

            }
        }

    }

    @Override
    public void convert(BaseViewHolder holder, BookInfo item) {
        if (item != null) {
            holder.itemView.setTag(item);
            ImageView imageView=holder.getView(R.id.item_book_icon);
            // Row width is screen width less 40dp of padding; with a 960px row each cover is 320px
            // wide and 320 * 150 / 112 = 428px tall after integer division, multiplying first to
            // keep precision.
            int rowWidth = ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().dpToPx(24 + 16);
            int coverWidth = rowWidth / 3;
            int coverHeight = coverWidth * 150 / 112;
            ViewGroup.LayoutParams imageLayoutParams=imageView.getLayoutParams();
            imageLayoutParams.width=coverWidth;
            imageLayoutParams.height=coverHeight;
            imageView.setLayoutParams(imageLayoutParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dpToPx(5)));
            }
            TextView copyrightView = holder.getView(R.id.item_copyright);
            BookConfig novel_cover=AppUtils.getInstance().getAppConfig().getNovel_cover();
            if (novel_cover!=null){
                copyrightView.setText(AppUtils.getInstance().fromHtmlText(novel_cover.getDesc()));
                if ("1".equals(novel_cover.getUnify_image())){
                    ImageLoader.getInstance().displayCover(imageView,novel_cover.getImage());
                }else {
                    copyrightView.setText("");
                    ImageLoader.getInstance().displayCover(imageView,item.getCover());
                }

            }else {
                copyrightView.setText(AppUtils.getInstance().fromHtmlText(AdKeyManager.getInstance().getConfig().getBook_copyright()));
                imageView.setImageResource(R.drawable.default_book_cover);
            }
            holder.setText(R.id.item_book_title, item.getTitle());
            TextView tagView = holder.getView(R.id.item_book_tag);
            bindTags(tagView, item.getCategory());
        }
    }


}
