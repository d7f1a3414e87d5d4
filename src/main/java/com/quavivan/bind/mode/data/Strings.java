/*
 * Holds a flat set of named string values as public String fields, plus three lists of strings,
 * each paired with a getter and setter that read or write that field directly. No method
 * transforms, validates or derives anything: a value put in through a setter, or by assigning the
 * public field, comes back unchanged from the getter. Every field starts as null until something
 * assigns it. Because the fields are public and also have bean-style accessors, callers can use
 * either route and both share the same storage, so a write through one is seen through the other.
 * The class keeps no rules linking one field to another, so any such link lives in the code that
 * fills or reads it.
 */
package com.quavivan.bind.mode.data;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to build an
 * instance, and it leaves each field null; a caller that reads a value before anything assigns it
 * gets null and must handle that before calling String methods on it. No equals or hashCode is
 * declared either, so two instances holding identical texts are still unequal under equals, and a
 * HashSet would keep both of them.
 */
public class Strings {
    /**
     * version is kept as an opaque String; nothing here parses or compares it, so deciding whether
     * one version is newer than another is left to the code that reads it.
     */
    public String version;
    /**
     * data_empty and data_loading_tips are the first of the plain text fields; like the rest, they
     * accept null or any text and are stored without trimming or checks of any kind.
     */
    public String data_empty;
    public String data_loading_tips;
    public String text_empty;
    public String text_loading;
    public String text_make;
    public String text_changed;
    public String text_tips;
    /**
     * Every value here is text, including ones whose names hint at counts or numbers, so any
     * numeric use needs parsing by the caller, and a parse failure on non-numeric text surfaces
     * there, not in this class.
     */
    public String count_down;
    public String back_text;
    public String recommend_title;
    /**
     * Fields whose names end in _format are still plain Strings; nothing here checks that they
     * carry the placeholders a caller may fill in, so a mismatch between pattern and arguments
     * only shows up where the caller formats them.
     */
    public String recommend_book_format;
    public String recommend_book_tips;
    /**
     * cache and the three key fields after it are held as text with no encoding, masking or
     * validation, and the getters return exactly what was set.
     */
    public String cache;
    public String keyUm;
    public String keyTopId;
    public String keyTopKey;
    public String requst_recommend;
    public String look_video_format;
    public String book_num;
    /**
     * book_like_true and book_like_false are two separate texts, not a boolean; a caller picks one
     * of them by its own flag, and either may be null regardless of the other.
     */
    public String book_like_true;
    public String book_like_false;
    /**
     * load_ing and load_error share no state; setting one does not clear or change the other, so a
     * caller that shows only one at a time decides which on its own.
     */
    public String load_ing;
    public String load_error;
    public String locker_continue;
    public String locker_read;
    /**
     * These permission and open texts are independent fields with no grouping object, so a caller
     * that shows them together reads each one by name.
     */
    public String submit_permission;
    public String tips_permission;
    public String submit_open;
    public String details_look;
    public String vip_requst;
    public String vip_loading;
    public String vip_error;
    public String cartoon_all;
    public String cartoon_next_chapter;
    public String book_all;
    public String book_back_chapter;
    public String book_next_chapter;
    /**
     * book_copyright and the book_chapter_ fields below are set and read one at a time; the class
     * has no notion of the current chapter, so it cannot pick between the empty, continue and more
     * texts.
     */
    public String book_copyright;
    public String book_chapter_empty;
    public String book_chapter_continue;
    public String book_chapter_more;
    public String book_progress;
    public String book_empty;
    public String details_like;
    public String details_chapter;
    public String details_commend;
    public String details_chapter_list;
    public String book_follow_empty;
    /**
     * host is a plain String; nothing here checks its form, so any code that builds an address or
     * request from it must do its own checks and handle null.
     */
    public String host;
    public String follow;
    /**
     * The download_ fields are separate texts with no state held behind them; the class does not
     * track which one applies at any moment, and choosing the right one is up to the caller.
     */
    public String download_reday;
    public String download_now;
    public String download_look;
    public String download_install;
    public String download_checked;
    public String download_continue;
    public String download_ing;
    public String download_open;
    public String download_tips;
    public String download_tips_now;
    public String download_vail;
    public String download_error;
    public String app_text_people;
    public String app_text_update;
    public String app_details_title;
    public String app_details_tips;

    /**
     * userid, nickname and avatar are the only non-String fields. Each stays null until set, which
     * is distinct from an empty list, so a caller must test for null before calling size() or
     * iterating.
     */
    public List<String> userid;
    /**
     * Nothing here ties the sizes of userid, nickname and avatar together. A caller reading them
     * by a shared index must check every list's size first: with userid holding 3 entries and
     * nickname holding 2, index 2 is valid for the first but get(2) on the second throws
     * IndexOutOfBoundsException.
     */
    public List<String> nickname;
    public List<String> avatar;

    /**
     * From here the field names switch to camelCase. Bean introspection maps getTaskTitle to the
     * property taskTitle and getData_empty to data_empty, so in both styles each property name
     * equals its field name.
     */
    public String taskTitle;
    public String taskContent;
    public String taskBtnLeft;
    public String taskBtnRight;

    public String taskDetailTitle;
    public String taskDetailSubTitle;
    /**
     * The five detail steps are five fields, not a list, so adding a sixth means a new field with
     * its own getter and setter, and a caller wanting them in order reads Step1 through Step5 by
     * name.
     */
    public String taskDetailStep1;
    public String taskDetailStep2;
    public String taskDetailStep3;
    public String taskDetailStep4;
    public String taskDetailStep5;
    public String taskDetailDesc;
    public String taskDetailBtn;

    /**
     * vipSuccess, and taskSuccess further down, are distinct from task_success; taskSuccess and
     * task_success differ only in naming style, yet each has its own storage and accessors, so
     * setting one leaves the other null.
     */
    public String vipSuccess;
    public String task_title;
    public String task_tips;
    public String task_tips2;
    public String task_step1;
    public String task_step2;
    public String task_step3;
    public String task_step_title;
    public String task_error;
    public String task_success;
    public String task_finish;
    /**
     * The ad_ fields are text only; no lookup from an error code or state to one of them happens
     * here, so mapping a failure to the matching field is the caller's job.
     */
    public String ad_init_error;
    public String ad_unknown_loading;
    public String ad_unknown_success;
    public String ad_unknown_ad;
    public String ad_unknown_config;
    public String ad_unknown_type;
    public String ad_unknown_appid;
    public String ad_unknown_postid;
    public String ad_unknown_context;
    public String ad_unknown_source;
    public String ad_close;
    public String ad_unknown_try;
    public String ad_unknown_error;
    public String ad_play_error;
    public String ad_video_forbidden;
    public String unlocker_more_chapter;
    public String moreTitle;
    public String moreSubTitle;
    public String task_goto;
    public String position_progress;
    public String position_tips;

    /**
     * book_all_chapter_unlocker and book_unlocker are independent; filling one does not supply a
     * fallback for the other.
     */
    public String book_all_chapter_unlocker;
    public String book_unlocker;

    public String taskSuccess;

    /**
     * book_follow is separate from book_follow_empty declared earlier; each must be set on its
     * own, and a missing one reads as null.
     */
    public String book_follow;

    public String netTitle;
    public String netTips;


    /**
     * Returns the field as stored, possibly null; no default is substituted when nothing was set.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Assigns directly with no null check, so passing null clears a value set earlier, the same as
     * writing null to the public field.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getData_empty() {
        return data_empty;
    }

    public void setData_empty(String data_empty) {
        this.data_empty = data_empty;
    }

    public String getData_loading_tips() {
        return data_loading_tips;
    }

    public void setData_loading_tips(String data_loading_tips) {
        this.data_loading_tips = data_loading_tips;
    }

    /**
     * Returns the live list itself, not a copy or an unmodifiable view, so adding to or clearing
     * the returned list changes what every later reader of this object sees.
     */
    public List<String> getUserid() {
        return userid;
    }

    /**
     * Stores the given reference as is; if the caller keeps and later changes that list, the
     * changes show through getUserid too.
     */
    public void setUserid(List<String> userid) {
        this.userid = userid;
    }

    /**
     * Same sharing as the user id list: the returned reference is the stored one, so sorting or
     * trimming it in place alters the object's state.
     */
    public List<String> getNickname() {
        return nickname;
    }

    /**
     * Replaces the whole reference rather than merging; entries from a previously set list are not
     * kept unless they are in the new one.
     */
    public void setNickname(List<String> nickname) {
        this.nickname = nickname;
    }

    public List<String> getAvatar() {
        return avatar;
    }

    /**
     * Accepts null, which puts avatar back to its unset state; callers reading it afterwards must
     * cope with null again.
     */
    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }

    /**
     * The accessors do not follow field declaration order: netTips, book_follow and the three
     * lists sit near the top, so find an accessor by name rather than by position when adding or
     * changing a field.
     */
    public String getNetTips() {
        return netTips;
    }

    public void setNetTips(String netTips) {
        this.netTips = netTips;
    }

    public String getBook_follow() {
        return book_follow;
    }

    public void setBook_follow(String book_follow) {
        this.book_follow = book_follow;
    }

    public String getText_empty() {
        return text_empty;
    }

    public void setText_empty(String text_empty) {
        this.text_empty = text_empty;
    }

    public String getText_loading() {
        return text_loading;
    }

    public void setText_loading(String text_loading) {
        this.text_loading = text_loading;
    }

    public String getText_make() {
        return text_make;
    }

    public void setText_make(String text_make) {
        this.text_make = text_make;
    }

    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getText_tips() {
        return text_tips;
    }

    public void setText_tips(String text_tips) {
        this.text_tips = text_tips;
    }

    public String getText_changed() {
        return text_changed;
    }

    public void setText_changed(String text_changed) {
        this.text_changed = text_changed;
    }

    public String getBack_text() {
        return back_text;
    }

    public void setBack_text(String back_text) {
        this.back_text = back_text;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }

    /**
     * Returns the pattern text unformatted; arguments are applied by whoever uses it, and a null
     * here fails only at that point.
     */
    public String getRecommend_book_format() {
        return recommend_book_format;
    }

    public void setRecommend_book_format(String recommend_book_format) {
        this.recommend_book_format = recommend_book_format;
    }

    public String getRecommend_book_tips() {
        return recommend_book_tips;
    }

    public void setRecommend_book_tips(String recommend_book_tips) {
        this.recommend_book_tips = recommend_book_tips;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    /**
     * No trimming is done, so surrounding whitespace in the stored value reaches the caller
     * unchanged.
     */
    public String getKeyUm() {
        return keyUm;
    }

    public void setKeyUm(String keyUm) {
        this.keyUm = keyUm;
    }

    public String getKeyTopId() {
        return keyTopId;
    }

    public void setKeyTopId(String keyTopId) {
        this.keyTopId = keyTopId;
    }

    public String getKeyTopKey() {
        return keyTopKey;
    }

    public void setKeyTopKey(String keyTopKey) {
        this.keyTopKey = keyTopKey;
    }

    public String getRequst_recommend() {
        return requst_recommend;
    }

    public void setRequst_recommend(String requst_recommend) {
        this.requst_recommend = requst_recommend;
    }

    public String getLook_video_format() {
        return look_video_format;
    }

    public void setLook_video_format(String look_video_format) {
        this.look_video_format = look_video_format;
    }

    public String getBook_num() {
        return book_num;
    }

    public void setBook_num(String book_num) {
        this.book_num = book_num;
    }

    /**
     * Returns only the text stored for this case; which of the two like texts to show depends on
     * state held outside this class.
     */
    public String getBook_like_true() {
        return book_like_true;
    }

    public void setBook_like_true(String book_like_true) {
        this.book_like_true = book_like_true;
    }

    public String getBook_like_false() {
        return book_like_false;
    }

    public void setBook_like_false(String book_like_false) {
        this.book_like_false = book_like_false;
    }

    public String getLoad_ing() {
        return load_ing;
    }

    public void setLoad_ing(String load_ing) {
        this.load_ing = load_ing;
    }

    public String getLoad_error() {
        return load_error;
    }

    public void setLoad_error(String load_error) {
        this.load_error = load_error;
    }

    public String getLocker_continue() {
        return locker_continue;
    }

    public void setLocker_continue(String locker_continue) {
        this.locker_continue = locker_continue;
    }

    public String getLocker_read() {
        return locker_read;
    }

    public void setLocker_read(String locker_read) {
        this.locker_read = locker_read;
    }

    public String getSubmit_permission() {
        return submit_permission;
    }

    public void setSubmit_permission(String submit_permission) {
        this.submit_permission = submit_permission;
    }

    public String getTips_permission() {
        return tips_permission;
    }

    public void setTips_permission(String tips_permission) {
        this.tips_permission = tips_permission;
    }

    public String getSubmit_open() {
        return submit_open;
    }

    public void setSubmit_open(String submit_open) {
        this.submit_open = submit_open;
    }

    public String getDetails_look() {
        return details_look;
    }

    public void setDetails_look(String details_look) {
        this.details_look = details_look;
    }

    public String getVip_requst() {
        return vip_requst;
    }

    public void setVip_requst(String vip_requst) {
        this.vip_requst = vip_requst;
    }

    public String getVip_loading() {
        return vip_loading;
    }

    public void setVip_loading(String vip_loading) {
        this.vip_loading = vip_loading;
    }

    public String getVip_error() {
        return vip_error;
    }

    public void setVip_error(String vip_error) {
        this.vip_error = vip_error;
    }

    public String getCartoon_all() {
        return cartoon_all;
    }

    public void setCartoon_all(String cartoon_all) {
        this.cartoon_all = cartoon_all;
    }

    public String getCartoon_next_chapter() {
        return cartoon_next_chapter;
    }

    public void setCartoon_next_chapter(String cartoon_next_chapter) {
        this.cartoon_next_chapter = cartoon_next_chapter;
    }

    public String getBook_all() {
        return book_all;
    }

    public void setBook_all(String book_all) {
        this.book_all = book_all;
    }

    public String getBook_back_chapter() {
        return book_back_chapter;
    }

    public void setBook_back_chapter(String book_back_chapter) {
        this.book_back_chapter = book_back_chapter;
    }

    public String getBook_next_chapter() {
        return book_next_chapter;
    }

    public void setBook_next_chapter(String book_next_chapter) {
        this.book_next_chapter = book_next_chapter;
    }

    public String getBook_copyright() {
        return book_copyright;
    }

    public void setBook_copyright(String book_copyright) {
        this.book_copyright = book_copyright;
    }

    public String getBook_chapter_empty() {
        return book_chapter_empty;
    }

    public void setBook_chapter_empty(String book_chapter_empty) {
        this.book_chapter_empty = book_chapter_empty;
    }

    public String getBook_chapter_continue() {
        return book_chapter_continue;
    }

    public void setBook_chapter_continue(String book_chapter_continue) {
        this.book_chapter_continue = book_chapter_continue;
    }

    public String getBook_chapter_more() {
        return book_chapter_more;
    }

    public void setBook_chapter_more(String book_chapter_more) {
        this.book_chapter_more = book_chapter_more;
    }

    public String getBook_progress() {
        return book_progress;
    }

    public void setBook_progress(String book_progress) {
        this.book_progress = book_progress;
    }

    public String getBook_empty() {
        return book_empty;
    }

    public void setBook_empty(String book_empty) {
        this.book_empty = book_empty;
    }

    public String getDetails_like() {
        return details_like;
    }

    public void setDetails_like(String details_like) {
        this.details_like = details_like;
    }

    public String getDetails_chapter() {
        return details_chapter;
    }

    public void setDetails_chapter(String details_chapter) {
        this.details_chapter = details_chapter;
    }

    public String getDetails_commend() {
        return details_commend;
    }

    public void setDetails_commend(String details_commend) {
        this.details_commend = details_commend;
    }

    public String getDetails_chapter_list() {
        return details_chapter_list;
    }

    public void setDetails_chapter_list(String details_chapter_list) {
        this.details_chapter_list = details_chapter_list;
    }

    public String getBook_follow_empty() {
        return book_follow_empty;
    }

    public void setBook_follow_empty(String book_follow_empty) {
        this.book_follow_empty = book_follow_empty;
    }

    /**
     * Returns the host text exactly as set; an empty or malformed value is passed through without
     * complaint.
     */
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getDownload_reday() {
        return download_reday;
    }

    public void setDownload_reday(String download_reday) {
        this.download_reday = download_reday;
    }

    public String getDownload_now() {
        return download_now;
    }

    public void setDownload_now(String download_now) {
        this.download_now = download_now;
    }

    public String getDownload_look() {
        return download_look;
    }

    public void setDownload_look(String download_look) {
        this.download_look = download_look;
    }

    public String getDownload_install() {
        return download_install;
    }

    public void setDownload_install(String download_install) {
        this.download_install = download_install;
    }

    public String getDownload_checked() {
        return download_checked;
    }

    public void setDownload_checked(String download_checked) {
        this.download_checked = download_checked;
    }

    public String getDownload_continue() {
        return download_continue;
    }

    public void setDownload_continue(String download_continue) {
        this.download_continue = download_continue;
    }

    public String getDownload_ing() {
        return download_ing;
    }

    public void setDownload_ing(String download_ing) {
        this.download_ing = download_ing;
    }

    public String getDownload_open() {
        return download_open;
    }

    public void setDownload_open(String download_open) {
        this.download_open = download_open;
    }

    public String getDownload_tips() {
        return download_tips;
    }

    public void setDownload_tips(String download_tips) {
        this.download_tips = download_tips;
    }

    public String getDownload_tips_now() {
        return download_tips_now;
    }

    public void setDownload_tips_now(String download_tips_now) {
        this.download_tips_now = download_tips_now;
    }

    public String getDownload_vail() {
        return download_vail;
    }

    public void setDownload_vail(String download_vail) {
        this.download_vail = download_vail;
    }

    public String getDownload_error() {
        return download_error;
    }

    public void setDownload_error(String download_error) {
        this.download_error = download_error;
    }

    public String getApp_text_people() {
        return app_text_people;
    }

    public void setApp_text_people(String app_text_people) {
        this.app_text_people = app_text_people;
    }

    public String getApp_text_update() {
        return app_text_update;
    }

    public void setApp_text_update(String app_text_update) {
        this.app_text_update = app_text_update;
    }

    public String getApp_details_title() {
        return app_details_title;
    }

    public void setApp_details_title(String app_details_title) {
        this.app_details_title = app_details_title;
    }

    public String getApp_details_tips() {
        return app_details_tips;
    }

    public void setApp_details_tips(String app_details_tips) {
        this.app_details_tips = app_details_tips;
    }

    /**
     * The task dialog texts from here on behave like the rest: plain get and set with no coupling,
     * so a dialog built from them can show a null where a field was never filled.
     */
    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getTaskBtnLeft() {
        return taskBtnLeft;
    }

    public void setTaskBtnLeft(String taskBtnLeft) {
        this.taskBtnLeft = taskBtnLeft;
    }

    public String getTaskBtnRight() {
        return taskBtnRight;
    }

    public void setTaskBtnRight(String taskBtnRight) {
        this.taskBtnRight = taskBtnRight;
    }

    public String getTaskDetailTitle() {
        return taskDetailTitle;
    }

    public void setTaskDetailTitle(String taskDetailTitle) {
        this.taskDetailTitle = taskDetailTitle;
    }

    public String getTaskDetailSubTitle() {
        return taskDetailSubTitle;
    }

    public void setTaskDetailSubTitle(String taskDetailSubTitle) {
        this.taskDetailSubTitle = taskDetailSubTitle;
    }

    /**
     * The step getters only read; they do not number or order anything, so the step index is
     * carried by the method name alone.
     */
    public String getTaskDetailStep1() {
        return taskDetailStep1;
    }

    public void setTaskDetailStep1(String taskDetailStep1) {
        this.taskDetailStep1 = taskDetailStep1;
    }

    public String getTaskDetailStep2() {
        return taskDetailStep2;
    }

    public void setTaskDetailStep2(String taskDetailStep2) {
        this.taskDetailStep2 = taskDetailStep2;
    }

    public String getTaskDetailStep3() {
        return taskDetailStep3;
    }

    public void setTaskDetailStep3(String taskDetailStep3) {
        this.taskDetailStep3 = taskDetailStep3;
    }

    public String getTaskDetailStep4() {
        return taskDetailStep4;
    }

    public void setTaskDetailStep4(String taskDetailStep4) {
        this.taskDetailStep4 = taskDetailStep4;
    }

    public String getTaskDetailStep5() {
        return taskDetailStep5;
    }

    public void setTaskDetailStep5(String taskDetailStep5) {
        this.taskDetailStep5 = taskDetailStep5;
    }

    public String getTaskDetailDesc() {
        return taskDetailDesc;
    }

    public void setTaskDetailDesc(String taskDetailDesc) {
        this.taskDetailDesc = taskDetailDesc;
    }

    public String getTaskDetailBtn() {
        return taskDetailBtn;
    }

    public void setTaskDetailBtn(String taskDetailBtn) {
        this.taskDetailBtn = taskDetailBtn;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_tips() {
        return task_tips;
    }

    public void setTask_tips(String task_tips) {
        this.task_tips = task_tips;
    }

    public String getTask_step1() {
        return task_step1;
    }

    public void setTask_step1(String task_step1) {
        this.task_step1 = task_step1;
    }

    public String getTask_step2() {
        return task_step2;
    }

    public void setTask_step2(String task_step2) {
        this.task_step2 = task_step2;
    }

    public String getTask_step3() {
        return task_step3;
    }

    public void setTask_step3(String task_step3) {
        this.task_step3 = task_step3;
    }

    public String getTask_success() {
        return task_success;
    }

    public void setTask_success(String task_success) {
        this.task_success = task_success;
    }

    public String getTask_error() {
        return task_error;
    }

    public void setTask_error(String task_error) {
        this.task_error = task_error;
    }

    /**
     * Returns vipSuccess only; it does not fall back to task_success or taskSuccess when this one
     * is null.
     */
    public String getVipSuccess() {
        return vipSuccess;
    }

    public void setVipSuccess(String vipSuccess) {
        this.vipSuccess = vipSuccess;
    }

    /**
     * Each ad_ getter returns its own field; none composes a message from a code or another field.
     */
    public String getAd_init_error() {
        return ad_init_error;
    }

    public void setAd_init_error(String ad_init_error) {
        this.ad_init_error = ad_init_error;
    }

    public String getAd_unknown_loading() {
        return ad_unknown_loading;
    }

    public void setAd_unknown_loading(String ad_unknown_loading) {
        this.ad_unknown_loading = ad_unknown_loading;
    }

    public String getAd_unknown_ad() {
        return ad_unknown_ad;
    }

    public void setAd_unknown_ad(String ad_unknown_ad) {
        this.ad_unknown_ad = ad_unknown_ad;
    }

    public String getAd_unknown_config() {
        return ad_unknown_config;
    }

    public void setAd_unknown_config(String ad_unknown_config) {
        this.ad_unknown_config = ad_unknown_config;
    }

    public String getAd_unknown_type() {
        return ad_unknown_type;
    }

    public void setAd_unknown_type(String ad_unknown_type) {
        this.ad_unknown_type = ad_unknown_type;
    }

    public String getAd_unknown_appid() {
        return ad_unknown_appid;
    }

    public void setAd_unknown_appid(String ad_unknown_appid) {
        this.ad_unknown_appid = ad_unknown_appid;
    }

    public String getAd_unknown_postid() {
        return ad_unknown_postid;
    }

    public void setAd_unknown_postid(String ad_unknown_postid) {
        this.ad_unknown_postid = ad_unknown_postid;
    }

    public String getAd_unknown_context() {
        return ad_unknown_context;
    }

    public void setAd_unknown_context(String ad_unknown_context) {
        this.ad_unknown_context = ad_unknown_context;
    }

    public String getAd_unknown_source() {
        return ad_unknown_source;
    }

    public void setAd_unknown_source(String ad_unknown_source) {
        this.ad_unknown_source = ad_unknown_source;
    }

    public String getAd_close() {
        return ad_close;
    }

    public void setAd_close(String ad_close) {
        this.ad_close = ad_close;
    }

    public String getAd_unknown_try() {
        return ad_unknown_try;
    }

    public void setAd_unknown_try(String ad_unknown_try) {
        this.ad_unknown_try = ad_unknown_try;
    }

    public String getAd_unknown_error() {
        return ad_unknown_error;
    }

    public void setAd_unknown_error(String ad_unknown_error) {
        this.ad_unknown_error = ad_unknown_error;
    }

    public String getAd_play_error() {
        return ad_play_error;
    }

    public void setAd_play_error(String ad_play_error) {
        this.ad_play_error = ad_play_error;
    }

    /**
     * Declared after ad_play_error although its field sits near the top of the ad_ group; position
     * among accessors carries no meaning.
     */
    public String getAd_unknown_success() {
        return ad_unknown_success;
    }

    public void setAd_unknown_success(String ad_unknown_success) {
        this.ad_unknown_success = ad_unknown_success;
    }

    public String getAd_video_forbidden() {
        return ad_video_forbidden;
    }

    public void setAd_video_forbidden(String ad_video_forbidden) {
        this.ad_video_forbidden = ad_video_forbidden;
    }

    /**
     * task_tips2 is its own field, not a second entry of task_tips, so reading task_tips never
     * yields it.
     */
    public String getTask_tips2() {
        return task_tips2;
    }

    public void setTask_tips2(String task_tips2) {
        this.task_tips2 = task_tips2;
    }

    public String getUnlocker_more_chapter() {
        return unlocker_more_chapter;
    }

    public void setUnlocker_more_chapter(String unlocker_more_chapter) {
        this.unlocker_more_chapter = unlocker_more_chapter;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getMoreSubTitle() {
        return moreSubTitle;
    }

    public void setMoreSubTitle(String moreSubTitle) {
        this.moreSubTitle = moreSubTitle;
    }

    /**
     * Returns task_finish as stored; no method here marks a task finished, so this is text only.
     */
    public String getTask_finish() {
        return task_finish;
    }

    public void setTask_finish(String task_finish) {
        this.task_finish = task_finish;
    }

    public String getTask_goto() {
        return task_goto;
    }

    public void setTask_goto(String task_goto) {
        this.task_goto = task_goto;
    }

    public String getTask_step_title() {
        return task_step_title;
    }

    public void setTask_step_title(String task_step_title) {
        this.task_step_title = task_step_title;
    }

    public String getPosition_progress() {
        return position_progress;
    }

    public void setPosition_progress(String position_progress) {
        this.position_progress = position_progress;
    }

    public String getPosition_tips() {
        return position_tips;
    }

    public void setPosition_tips(String position_tips) {
        this.position_tips = position_tips;
    }

    public String getBook_all_chapter_unlocker() {
        return book_all_chapter_unlocker;
    }

    public void setBook_all_chapter_unlocker(String book_all_chapter_unlocker) {
        this.book_all_chapter_unlocker = book_all_chapter_unlocker;
    }

    public String getBook_unlocker() {
        return book_unlocker;
    }

    public void setBook_unlocker(String book_unlocker) {
        this.book_unlocker = book_unlocker;
    }

    /**
     * Reads taskSuccess, not task_success; mixing the two names up returns a different, possibly
     * null value.
     */
    public String getTaskSuccess() {
        return taskSuccess;
    }

    public void setTaskSuccess(String taskSuccess) {
        this.taskSuccess = taskSuccess;
    }

    /**
     * netTitle and netTips are set separately, so one can be present while the other is still
     * null.
     */
    public String getNetTitle() {
        return netTitle;
    }

    /**
     * As with each setter here, the return type is void, so calls cannot be chained and filling
     * several fields takes one statement per field.
     */
    public void setNetTitle(String netTitle) {
        this.netTitle = netTitle;
    }
}
