// Stand-in for SocialHelper's ThirdInfoEntity (not served on Maven Central): a signed-in user.
package net.arvin.socialhelper.entities;

public class ThirdInfoEntity {
    private final String unionId;
    private final String openId;
    private final String nickname;
    private final String sex;
    private final String avatar;
    private final String platform;

    public ThirdInfoEntity(String unionId, String openId, String nickname, String sex, String avatar,
                           String platform) {
        this.unionId = unionId;
        this.openId = openId;
        this.nickname = nickname;
        this.sex = sex;
        this.avatar = avatar;
        this.platform = platform;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPlatform() {
        return platform;
    }
}
