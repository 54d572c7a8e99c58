/*
 * Serializable user record in which every property is a String. Each property has one getter and
 * one setter that return or store the value unchanged, with no validation, parsing or defaults, so
 * any field never set reads as null. Flags, counts, amounts and times are therefore all text, and
 * callers must do any conversion themselves. The six idfa_* fields are declared near the end of
 * the class, after their accessors. The last two properties repeat the two amounts held by Assets,
 * under the same names.
 */
package com.app.hunterapp.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and makes earlier serialized Person data fail to deserialize.
 */
public class Person implements Serializable{
    private String id;
    /**
     * Kept as raw text; nothing here enforces a time format, so comparing or sorting these values
     * needs parsing elsewhere.
     */
    private String new_click_app_time;//最新点击APP时间
    private String idfa;//苹果广告标识符
    private String user_number;
    private String nick_name;//昵称
    private String mobile;//手机号
    private String city;
    private String province;
    private String country;
    private String model_type;//手机型号
    /**
     * Yes/no state stored as a String rather than a boolean; the accepted values are not checked
     * here, so callers must compare against the exact text the data source uses.
     */
    private String is_attention;//是否关注
    private String sex;//性别
    private String age;//年龄
    private String career;//工作
    private String birthday;//生日
    private String head_image_url;//头像
    private String open_id;//微信open_id
    private String union_id;//微信union_id
    private String is_delete;//是否删除
    /**
     * A count kept as text; arithmetic on it needs a parse that may throw on null or non-numeric
     * content.
     */
    private String complate_task_count;//完成任务数量
    /**
     * Money stays a String, so no rounding or precision is applied here; the text is kept exactly
     * as it was set.
     */
    private String share_commission;//分享佣金
    private String datetime;//创建时间
    private String modify_time;//修改时间

    /**
     * Platform flags are separate strings with no link between them, so nothing stops is_ios and
     * is_android both being set, or both being null.
     */
    private String is_ios;
    /**
     * The two withdrawal-channel flags are independent as well; each setter changes only its own
     * field.
     */
    private String is_wx_withdraw;
    private String is_alipay_withdraw;
    /**
     * Stored as plain text, with no address format checked.
     */
    private String login_ip;

    private String first_download;
    private String is_android;
    /**
     * Channel id and channel name are set separately, so nothing keeps them consistent with each
     * other.
     */
    private String channel_id;
    private String channel_name;
    /**
     * The card_* fields form a group set one by one; the amount and commission are again unparsed
     * text.
     */
    private String card_id;
    private  String card_amount;
    private String card_invite_puid;
    private String card_share_commission;
    private String t;

    /**
     * Same names and meaning as the fields in Assets, but nothing copies values between a Person
     * and an Assets; each must be filled on its own.
     */
    private String can_withdrawal_amount;
    private String sum_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNew_click_app_time() {
        return new_click_app_time;
    }

    public void setNew_click_app_time(String new_click_app_time) {
        this.new_click_app_time = new_click_app_time;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getComplate_task_count() {
        return complate_task_count;
    }

    public void setComplate_task_count(String complate_task_count) {
        this.complate_task_count = complate_task_count;
    }

    public String getShare_commission() {
        return share_commission;
    }

    public void setShare_commission(String share_commission) {
        this.share_commission = share_commission;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }


    public String getIs_ios() {
        return is_ios;
    }

    public void setIs_ios(String is_ios) {
        this.is_ios = is_ios;
    }

    public String getIs_android() {
        return is_android;
    }

    public void setIs_android(String is_android) {
        this.is_android = is_android;
    }

    public String getIs_wx_withdraw() {
        return is_wx_withdraw;
    }

    public void setIs_wx_withdraw(String is_wx_withdraw) {
        this.is_wx_withdraw = is_wx_withdraw;
    }

    public String getIs_alipay_withdraw() {
        return is_alipay_withdraw;
    }

    public void setIs_alipay_withdraw(String is_alipay_withdraw) {
        this.is_alipay_withdraw = is_alipay_withdraw;
    }

    public String getLogin_ip() {
        return login_ip;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public String getFirst_download() {
        return first_download;
    }

    public void setFirst_download(String first_download) {
        this.first_download = first_download;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }


    /**
     * Reads a field declared further down the class, which Java allows because a field's position
     * in the class does not limit where it is visible.
     */
    public String getIdfa_tracking() {
        return idfa_tracking;
    }

    public void setIdfa_tracking(String idfa_tracking) {
        this.idfa_tracking = idfa_tracking;
    }

    public String getIdfa_identifier() {
        return idfa_identifier;
    }

    public void setIdfa_identifier(String idfa_identifier) {
        this.idfa_identifier = idfa_identifier;
    }

    public String getIdfa_type() {
        return idfa_type;
    }

    public void setIdfa_type(String idfa_type) {
        this.idfa_type = idfa_type;
    }

    public String getIdfa_des() {
        return idfa_des;
    }

    public void setIdfa_des(String idfa_des) {
        this.idfa_des = idfa_des;
    }

    public String getIdfa_version() {
        return idfa_version;
    }

    public void setIdfa_version(String idfa_version) {
        this.idfa_version = idfa_version;
    }

    public String getIdfa_prison_break() {
        return idfa_prison_break;
    }

    public void setIdfa_prison_break(String idfa_prison_break) {
        this.idfa_prison_break = idfa_prison_break;
    }

    /**
     * The idfa_* group sits after its accessors; a new field in this group can go here or at the
     * top with no change in behaviour.
     */
    private String idfa_tracking;

    private String idfa_identifier;

    private String idfa_type;

    private String idfa_des;

    private String idfa_version;

    private String idfa_prison_break;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(String card_amount) {
        this.card_amount = card_amount;
    }

    public String getCard_invite_puid() {
        return card_invite_puid;
    }

    public void setCard_invite_puid(String card_invite_puid) {
        this.card_invite_puid = card_invite_puid;
    }

    public String getCard_share_commission() {
        return card_share_commission;
    }

    public void setCard_share_commission(String card_share_commission) {
        this.card_share_commission = card_share_commission;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getCan_withdrawal_amount() {
        return can_withdrawal_amount;
    }

    public void setCan_withdrawal_amount(String can_withdrawal_amount) {
        this.can_withdrawal_amount = can_withdrawal_amount;
    }

    public String getSum_amount() {
        return sum_amount;
    }

    public void setSum_amount(String sum_amount) {
        this.sum_amount = sum_amount;
    }
}
