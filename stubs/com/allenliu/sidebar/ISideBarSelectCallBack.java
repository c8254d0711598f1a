// Stand-in for SuperSideBar (com.allenliu.sidebar, JitPack only): told which index letter was touched.
package com.allenliu.sidebar;

public interface ISideBarSelectCallBack {
    void onSelectStr(int index, String selectStr);
}
