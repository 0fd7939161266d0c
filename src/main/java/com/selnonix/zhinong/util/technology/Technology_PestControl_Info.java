/*
 * Holds the pest-control section title; only a getter exposes it, so it stays fixed.
 */
package com.selnonix.zhinong.util.technology;

/**
 * 
 * @name #技术——病虫害防治实体类
 *   
 */
public class Technology_PestControl_Info {
    
    /** 病虫害防治名 */
    private String pestControl_Name = "病虫害防治";

    public String getPestControl_Name() {
        return pestControl_Name;
    }
}
