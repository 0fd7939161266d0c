/*
 * Groups five section objects for one crop technique: environment, growth, management, pest
 * control, and picking and storage. Each is created when the Technology_Info is built, so every
 * getter returns a non-null object unless a setter has stored null. The getters hand out the live
 * objects, so changes made through them, such as adding environment steps, are seen by every
 * holder of this Technology_Info.
 */
package com.selnonix.zhinong.util.technology;

/**
 * 
 * @name #技术实体类
 * 
 */
public class Technology_Info {

    /** 种植环境 */
    private Technology_Environment_Info technology_Environment_Info = new Technology_Environment_Info();

    /** 生长特性 */
    private Technology_Growth_Info technology_Growth_Info = new Technology_Growth_Info();

    /** 管理要点 */
    private Technology_Management_Info technology_Management_Info = new Technology_Management_Info();

    /** 病虫害防治 */
    private Technology_PestControl_Info technology_PestControl_Info = new Technology_PestControl_Info();

    /** 采摘与贮藏 */
    private Technology_PickAndStorage_Info technology_PickAndStorage_Info = new Technology_PickAndStorage_Info();

    /**
     * Returns the same instance each time, not a copy.
     */
    public Technology_Environment_Info getTechnology_Environment_Info() {
        return technology_Environment_Info;
    }

    /**
     * Stores the reference as given, null included, and drops the previous object with any steps
     * already added to it.
     */
    public void setTechnology_Environment_Info(Technology_Environment_Info technology_Environment_Info) {
        this.technology_Environment_Info = technology_Environment_Info;
    }

    public Technology_Growth_Info getTechnology_Growth_Info() {
        return technology_Growth_Info;
    }

    /**
     * Replaces the growth section wholesale; the other four sections are unaffected.
     */
    public void setTechnology_Growth_Info(Technology_Growth_Info technology_Growth_Info) {
        this.technology_Growth_Info = technology_Growth_Info;
    }

    public Technology_Management_Info getTechnology_Management_Info() {
        return technology_Management_Info;
    }

    public void setTechnology_Management_Info(Technology_Management_Info technology_Management_Info) {
        this.technology_Management_Info = technology_Management_Info;
    }

    public Technology_PestControl_Info getTechnology_PestControl_Info() {
        return technology_PestControl_Info;
    }

    public void setTechnology_PestControl_Info(Technology_PestControl_Info technology_PestControl_Info) {
        this.technology_PestControl_Info = technology_PestControl_Info;
    }

    public Technology_PickAndStorage_Info getTechnology_PickAndStorage_Info() {
        return technology_PickAndStorage_Info;
    }

    public void setTechnology_PickAndStorage_Info(Technology_PickAndStorage_Info technology_PickAndStorage_Info) {
        this.technology_PickAndStorage_Info = technology_PickAndStorage_Info;
    }

}
