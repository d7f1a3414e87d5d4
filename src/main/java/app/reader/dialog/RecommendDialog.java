/*
 * Shows a recommended book from the app config, with close and start-reading buttons, and reports
 * which one ended the dialog. Each click stores a result code and dismisses, and dismiss passes
 * that code to the listener. When the config holds no book, the texts and cover stay as the layout
 * defines them.
 */
package app.reader.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.core.base.BaseDialog;
import app.decor.RoundOutlineProvider;
import app.ad.config.AdKeyManager;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.books.entity.RecommendBook;

public class RecommendDialog extends BaseDialog
{
    
    /**
     * Called from every dismiss. A close by any other means reports the stored result, which stays
     * 0 unless start was clicked.
     */
    public OnRecommendListener listener;
    public int result=0;  // 0: 直接关闭  1: 点击开始阅读按钮
    
    public interface OnRecommendListener
    {
        void onAction(int result);
    }
    
    public RecommendDialog setListener(OnRecommendListener l)
    {
        listener = l;
        return this;
    }
    
    public RecommendDialog(Context context)
    {
        super(context);
        setContentView(R.layout.dialog_book_recommend);
        setGravityAndMargin(Gravity.CENTER, ScreenUtil.getInstance().dpToPx(44));
    }
    
    @Override
    public void setupViews()
    {
        int width=ScreenUtil.getInstance().dpToPx(108);
        // Keeps the cover at a 108:145 ratio; at 3x density the width is 324 px and the height 324
        // * 145 / 108 = 435 px.
        int height=width * 145 / 108;
        
        ImageView cover=findViewById(R.id.view_cover);
        // The rounded 6dp outline applies only from API 21, where outline providers exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            RoundOutlineProvider provider=new RoundOutlineProvider(ScreenUtil.getInstance().dpToPx(6));
            cover.setOutlineProvider(provider);
        }
        cover.getLayoutParams().height = height;
        View view=findViewById(R.id.view_content);
        // The text column gets the cover's height so the two line up.
        view.getLayoutParams().height = height;
        
        //点击事件
        View.OnClickListener clickListener=new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int id=v.getId();
                if (id == R.id.dialog_close)
                {
                    result = 0;
                }
                else if (id == R.id.dialog_start)
                {
                    result = 1;
                }
                // Any other id would keep the previous result, but only the two buttons get this
                // listener.
                dismiss();
            }
        };
        
        findViewById(R.id.dialog_close).setOnClickListener(clickListener);//关闭
        TextView start=findViewById(R.id.dialog_start);
        start.setText(AdKeyManager.getInstance().getConfig().getLocker_read());
        start.setOnClickListener(clickListener);//开始阅读
        
        // 使用AppConfig的推荐书数据,为空时不填充
        RecommendBook book=AppUtils.getInstance().getAppConfig().getWindow_open();
        if (book != null)
        {
            ((TextView) findViewById(R.id.dialog_title)).setText(AppUtils.getInstance().fromHtmlText(String.format(AdKeyManager.getInstance().getConfig().getRecommend_book_format(), book.getTitle())));
            ((TextView) findViewById(R.id.view_title)).setText(book.getTitle());
            ((TextView) findViewById(R.id.view_describe)).setText(book.getDesc());
            ((TextView) findViewById(R.id.book_category)).setText(book.getHot());
            ((TextView) findViewById(R.id.dialog_tips)).setText(AdKeyManager.getInstance().getConfig().getRecommend_book_tips());
            
            ImageLoader.getInstance().displayCover(cover, book.getCover());
        }
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        if (listener != null) listener.onAction(result);
    }
}
