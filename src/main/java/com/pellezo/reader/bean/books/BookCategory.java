package com.pellezo.reader.bean.books;

/**
 * Genre names are in the comments; reordering the constants changes ordinal() and the order of
 * values().
 */
public enum BookCategory {

    // 女生小说
    NvSheng,
    // 玄幻奇幻
    XuanHuan,
    // 奇幻小说
    QiHuan,
    // 武侠小说
    WuXia,
    // 仙侠小说
    XianXia,
    // 历史小说
    LiShi,
    // 军事小说
    JunShi,
    // 都市小说
    DuShi,
    // 青春小说
    QingChun,
    // 网游小说
    YouXi,
    // 经济小说
    JingJi,
    // 科幻小说
    KeHuan,
    // 灵异小说
    LingYi,
    // 同人小说
    TongRen,
    // 其他小说
    QiTa

}
