/*
 * Holds the picking-and-storage section title; only a getter exposes it, so it stays fixed.
 */
package com.selnonix.zhinong.util.technology;

/**
 * 
 * @name #技术——采摘与贮藏实体类
 *   
 */
public class Technology_PickAndStorage_Info {
    
    /** 采摘与贮藏 */
    private String pickAndStorage_Name = "采摘与贮藏";

    public String getPickAndStorage_Name() {
        return pickAndStorage_Name;
    }
}
