/*
 * Carries a game character's profile as sixteen plain string fields, read and written through
 * getters and setters with no validation, and handed to ad integrations through uploadRoleInfo.
 * getAllParam flattens every field into one labelled string.
 */
package com.ralvalix.constant;

public class RoleInfo {
    /**
     * Every field is a String, even the numeric ones such as level, power, gold or charge. Nothing
     * here parses or range-checks them, so callers format the numbers themselves.
     */
    private String roleId;
    private String serverId;
    private String roleName;
    private String roleLevel;//角色等级
    private String rolePower;//角色战斗力
    private String vipLevel;//vip等级
    private String partyId;//公会id
    private String partyName;//公会名
    private String gender;//性别
    private String hasGold;          // 拥有的钻石
    private String serverName;
    /**
     * Kept as free text; this class applies no date or timestamp format.
     */
    private String roleCreateTime;  //角色创建时间

    private String reincarnationCount; //转生等级
    private String charge; // 累充
    private String profession; //职业
    private String roleExt; //其他字段

    /**
     * Builds label:value pairs joined by "--", with "----" before each of the last three. Unset
     * fields print as "null": with only roleId "7" set, the result starts
     * "roleId:7--roleName:null--roleLevel:null".
     */
    public String getAllParam() {
        return "roleId:" + getRoleId() +
                "--roleName:" + getRoleName() +
                "--roleLevel:" + getRoleLevel() +
                "--gender:" + getGender() +
                "--serverId:" + getServerId() +
                "--serverName:" + getServerName() +
                "--hasGold:" + getHasGold() +
                "--vipLevel:" + getVipLevel() +
                "--rolePower:" + getRolePower() +
                "--partyId:" + getPartyId() +
                "--partyName:" + getPartyName() +
                "--roleCreateTime:" + getRoleCreateTime() +
                "--reincarnationCount:" + getReincarnationCount() +
                "----charge:" + getCharge() +
                "----profession:" + getProfession() +
                "----roleExt:" + getRoleExt();
    }

    /**
     * The accessors from here on are plain field reads and writes with no copying or defaults, so
     * a field never set reads back as null.
     */
    public String getCharge() {
        return charge;
    }
    public String getGender() {
        return gender;
    }
    public String getHasGold() {
        return hasGold;
    }
    public String getPartyId() {
        return partyId;
    }
    public String getPartyName() {
        return partyName;
    }
    public String getProfession() {
        return profession;
    }
    public String getReincarnationCount() {
        return reincarnationCount;
    }
    public String getRoleCreateTime() {
        return roleCreateTime;
    }
    public String getRoleExt() {
        return roleExt;
    }
    public String getRoleId() {
        return roleId;
    }
    public String getRoleLevel() {
        return roleLevel;
    }
    public String getRoleName() {
        return roleName;
    }
    public String getRolePower() {
        return rolePower;
    }
    public String getServerId() {
        return serverId;
    }
    public String getServerName() {
        return serverName;
    }
    public String getVipLevel() {
        return vipLevel;
    }
    /**
     * The setters accept any string, including null or empty, and overwrite the previous value;
     * nothing ties one field to another, such as partyId to partyName.
     */
    public void setCharge(String charge) {
        this.charge = charge;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setHasGold(String hasGold) {
        this.hasGold = hasGold;
    }
    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
    public void setProfession(String profession) {
        this.profession = profession;
    }
    public void setReincarnationCount(String reincarnationCount) {
        this.reincarnationCount = reincarnationCount;
    }
    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
    public void setRoleExt(String roleExt) {
        this.roleExt = roleExt;
    }
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
