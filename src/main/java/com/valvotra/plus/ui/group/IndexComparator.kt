/*
 * Orders members by their indexDes strings, with a null indexDes sorting first.
 */
package com.valvotra.plus.ui.group

import com.valvotra.plus.model.Member

/**
 * 按成员的索引字符排序
 */
class IndexComparator:Comparator<Member> {
    override fun compare(o1: Member?, o2: Member?): Int {
        return compareValues(o1!!.indexDes,o2!!.indexDes)
    }
}
