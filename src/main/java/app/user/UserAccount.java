package app.user;

import android.content.Context;
import android.text.TextUtils;

import app.base.BasePresenter;
import app.ad.config.AdKeyManager;
import app.callback.ActionCallback;
import app.util.AppUtils;
import app.util.KeyValueStore;

import com.quavivan.bind.mode.data.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Local profile and unlock counters, all kept in KeyValueStore so they survive restarts.
 */
public class UserAccount extends BasePresenter {

    public static final String TAG = "a";
    public String nickname;
    public String userId;
    public int unlockLimit = 5;
    public int moreUnlockLimit = 5;
    /**
     * Read once at construction; later writes go through unlockOne so field and store stay equal.
     */
    public int currentUnlock = KeyValueStore.getInstance().getInt2("current");
    public String sessionKey;
    public String avatar;
    public int videoCount = KeyValueStore.getInstance().getInt2("videoCount");
    public volatile static UserAccount instance;

    public static UserAccount getInstance() {
        synchronized (UserAccount.class) {
            synchronized (UserAccount.class) {
                if (instance == null) {
                    instance = new UserAccount();
                }
                return instance;
            }
        }
    }

    /**
     * Any of name, uid or avatar missing from the store is filled with a random entry from the
     * configured string lists and written back, so later launches keep the same value.
     */
    public UserAccount() {
        this.nickname = KeyValueStore.getInstance().getString2("name");
        this.userId = KeyValueStore.getInstance().getString2("uid");
        this.avatar = KeyValueStore.getInstance().getString2("avatar");
        Strings strings = AdKeyManager.getInstance().getStrings();
        if (TextUtils.isEmpty(this.nickname)) {
            // The index is drawn from 0 to 9, so each configured list needs at least ten entries
            // or get throws.
            this.nickname = strings.getNickname().get(AppUtils.getInstance().randomIntBetween(0, 9));
            KeyValueStore.getInstance().putString2("name", this.nickname);
        }
        if (TextUtils.isEmpty(this.userId)) {
            this.userId = strings.getUserid().get(AppUtils.getInstance().randomIntBetween(0, 9));
            KeyValueStore.getInstance().putString2("uid", this.userId);
        }
        if (TextUtils.isEmpty(this.avatar)) {
            this.avatar = strings.getAvatar().get(AppUtils.getInstance().randomIntBetween(0, 9));
            KeyValueStore.getInstance().putString2("avatar", this.avatar);
        }
    }

    public String getAvatar() {
        return this.avatar;
    }

    public float getRecommend() {
        return KeyValueStore.getInstance().getFloatWithDefault("recommend", 0f);
    }

    public int getVideoCount() {
        return this.videoCount;
    }

    public int getMoreUnlockLimit() {
        return moreUnlockLimit;
    }

    /**
     * Per-book counter under "more_" + bookId; a book never unlocked reads 0.
     */
    public int getMoreUnlockCount(String bookId) {
        int current = KeyValueStore.getInstance().getIntWithDefault("more_" + bookId, 0);
        return current;
    }

    public String getNickname() {
        return nickname;
    }

    public Map<String, String> getExtraParams() {
        return new HashMap<>();
    }

    public String getUserId() {
        return userId;
    }

    public int getUnlockLimit() {
        return this.unlockLimit;
    }

    public int getCurrentUnlock() {
        return this.currentUnlock;
    }

    /**
     * True once the stored unlock count reaches unlockLimit; with the limit at 5, the fifth unlock
     * makes this true.
     */
    public boolean isUnlocked() {
        return getCurrentUnlock() >= getUnlockLimit();
    }

    /**
     * Compares the per-book counter with moreUnlockLimit; with both at their defaults, five
     * saveMoreUnlock calls for one book make this true.
     */
    public boolean isMoreUnlocked(String bookId) {
        int current = KeyValueStore.getInstance().getIntWithDefault("more_" + bookId, 0);
        int limit = getInstance().getMoreUnlockLimit();
        return current >= limit;
    }

    /**
     * After a 500 ms delay, increments the book's counter, then calls onResult(null); a null
     * callback only skips the notification.
     */
    public void unlockMoreDelayed(String bookId, String type, ActionCallback callback) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getInstance().saveMoreUnlock(bookId);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }, 500);
    }

    public void unlockOne() {
        this.currentUnlock = getCurrentUnlock() + 1;
        String message = "unLock-->" + this.currentUnlock;
        KeyValueStore.getInstance().putInt2("current", currentUnlock);
    }

    /**
     * Read, increment and write are separate store calls, so two overlapping calls for the same
     * book can both write the same value.
     */
    public void saveMoreUnlock(String bookId) {
        int current = KeyValueStore.getInstance().getIntWithDefault("more_" + bookId, 0);
        int newCurrent = current + 1;
        String message = "unLockMore-->bookId" + bookId + ",current:" + current + ",newCurrent:" + newCurrent;
        KeyValueStore.getInstance().putInt2("more_" + bookId, newCurrent);
    }

    public void addVideoCount() {
        this.videoCount = videoCount + 1;
        KeyValueStore.getInstance().putInt2("videoCount", videoCount);
    }

    /**
     * Adds val to the stored running total and returns the new sum; a negative val lowers it.
     */
    public float addRecommend(float val) {
        float before = KeyValueStore.getInstance().getFloatWithDefault("recommend", 0f);
        before += val;
        KeyValueStore.getInstance().putFloat2("recommend", before);
        return before;
    }

    /**
     * Same 500 ms delay as unlockMoreDelayed, but reports "2" through onResult after unlockOne.
     */
    public void unlockCurrentDelayed(ActionCallback callback) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getInstance().unlockOne();
                if (callback != null) {
                    callback.onResult("2");
                }
            }
        }, 500);
    }

    /**
     * True after at least one unlockOne call has been stored.
     */
    public boolean hasUnlock() {
        return getCurrentUnlock() > 0;
    }

    public String getAndroidId(Context appContext) {
        return android.provider.Settings.Secure.getString(appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public String getBlankId() {
        return "";
    }

}
