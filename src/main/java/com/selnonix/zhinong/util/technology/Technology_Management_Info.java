/*
 * Holds the management section title; only a getter exposes it, so it stays fixed.
 */
package com.selnonix.zhinong.util.technology;

/**
 * 
 * @name #技术——管理要点实体类
 *   
 */
public class Technology_Management_Info {
    
    /** 管理要点名 */
    private String management_Name = "管理方法";

    public String getManagement_Name() {
        return management_Name;
    }
}
