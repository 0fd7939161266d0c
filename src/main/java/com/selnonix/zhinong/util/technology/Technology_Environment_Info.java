/*
 * Holds the fixed planting-environment title, exposed only through a getter, and a public,
 * initially empty list of detail steps that callers fill directly.
 */
package com.selnonix.zhinong.util.technology;

import com.selnonix.zhinong.util.brief.Detail_Step_Info;

import java.util.ArrayList;

/**
 * 
 * @name #技术——种值环境实体类
 *   
 */
public class Technology_Environment_Info {
    
    /** 种植环境名 */
    private String environment_Name = "种植环境";
    
    /** 详细步骤 */
    public ArrayList<Detail_Step_Info> detail_Step_Infos = new ArrayList<Detail_Step_Info>();

    public String getEnvironment_Name() {
        return environment_Name;
    }

   
    
    
}
