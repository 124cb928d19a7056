/*
 * Holds one leaderboard entry as eleven String fields, among them leaderboard_position,
 * hi5_percent, hi5_change, sales_vs_target and user and client identity. An instance can be built
 * empty and filled through the setters, or filled at once through the all-argument constructor.
 * Either way, values are stored unchanged and no ranking or percentage is computed here.
 */
package com.ixnorex.georep.DataObject.dashboard;

public class DashLeaderBoardDao {

    /**
     * leaderboard_position is text, so sorting entries by it as strings puts "10" before "2";
     * callers must parse it to order entries numerically.
     */
    String leaderboard_position;
    String hi5_percent, hi5_change;
    String sales_vs_target;
    String user_id;
    String user_type;
    String user_name;
    String user_sur_name;
    String role;
    String clinet_id;
    String client_name;

    /**
     * Leaves every field null; this suits code that creates an instance first and fills it through
     * the setters.
     */
    public DashLeaderBoardDao() {
    }

    /**
     * Takes eleven Strings in field declaration order; because all have the same type, swapping
     * two arguments still compiles and silently stores values in the wrong fields.
     */
    public DashLeaderBoardDao(String leaderboard_position, String hi5_percent, String hi5_change, String sales_vs_target, String user_id, String user_type, String user_name, String user_sur_name, String role, String clinet_id, String client_name) {
        this.leaderboard_position = leaderboard_position;
        this.hi5_percent = hi5_percent;
        this.hi5_change = hi5_change;
        this.sales_vs_target = sales_vs_target;
        this.user_id = user_id;
        this.user_type = user_type;
        this.user_name = user_name;
        this.user_sur_name = user_sur_name;
        this.role = role;
        this.clinet_id = clinet_id;
        this.client_name = client_name;
    }

    public String getLeaderboard_position() {
        return leaderboard_position;
    }

    public void setLeaderboard_position(String leaderboard_position) {
        this.leaderboard_position = leaderboard_position;
    }

    public String getHi5_percent() {
        return hi5_percent;
    }

    public void setHi5_percent(String hi5_percent) {
        this.hi5_percent = hi5_percent;
    }

    public String getHi5_change() {
        return hi5_change;
    }

    public void setHi5_change(String hi5_change) {
        this.hi5_change = hi5_change;
    }

    public String getSales_vs_target() {
        return sales_vs_target;
    }

    public void setSales_vs_target(String sales_vs_target) {
        this.sales_vs_target = sales_vs_target;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sur_name() {
        return user_sur_name;
    }

    public void setUser_sur_name(String user_sur_name) {
        this.user_sur_name = user_sur_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Accessor names follow the field clinet_id exactly, so callers must use getClinet_id and
     * setClinet_id.
     */
    public String getClinet_id() {
        return clinet_id;
    }

    public void setClinet_id(String clinet_id) {
        this.clinet_id = clinet_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }
}
