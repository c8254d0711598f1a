/*
 * Keeps a single lazily built instance that loads raw sound resources into two SoundPools, stores
 * each returned sound id under a small integer order, and plays sounds from the mp3 pool. obtain
 * builds the instance once and loads the pools. release frees both pools and clears the instance,
 * so the next obtain builds new pools.
 */
package com.valvotra.plus.utils

import android.content.Context
import android.media.SoundPool
import com.valvotra.plus.R
import com.valvotra.common.util.Logger
import java.util.HashMap

class SoundUtil {
    private val appContext: Context

    private constructor(context: Context) {
        this.appContext = context
    }

    companion object {
        private var instance: SoundUtil? = null

        /**
         * Later calls return the existing instance and ignore the context they pass.
         */
        fun obtain(context: Context): SoundUtil? {
            if (instance == null) {
                instance = SoundUtil(context)
                instance?.initPools()
            }
            return instance
        }
    }

    private var effectPool: SoundPool? = null
    private var effectIdMap: HashMap<Int, Int>? = null

    private var mp3Pool: SoundPool? = null
    private var mp3IdMap: HashMap<Int, Int>? = null

    private fun loadEffect(order: Int, mp3_source: Int) {
        // SoundPool.load returns a sound id at once, but loading finishes later, so a play right
        // after init may be silent.
        effectIdMap!![order] = effectPool!!.load(appContext, mp3_source, 0)
    }

    private fun loadMp3(order: Int, mp3_source: Int) {
        mp3IdMap!![order] = mp3Pool!!.load(appContext, mp3_source, 0)
    }

    fun initPools() {
        effectPool = SoundPool.Builder().build()
        effectIdMap = HashMap()
        loadEffect(0, R.raw.effect_coach_call)      // 有用户呼叫
        mp3Pool = SoundPool.Builder().build()
        mp3IdMap = HashMap()
        loadMp3(0, R.raw.mp3_study_over)            // 专注时长达成
        loadMp3(1, R.raw.effect_coach_call)         // 有用户呼叫
    }

    fun playMp3Sound(order: Int) {
        Logger.log("playMp3Sound:$order")
        // Full left and right volume, priority 0, no loop and normal rate; an order other than 0
        // or 1, or a call after release, throws at the !! operators.
        mp3Pool!!.play(mp3IdMap!![order]!!, 1f, 1f, 0, 0, 1f)
    }

    fun release() {
        Logger.log("SoundUtil,release")
        effectPool?.release()
        effectPool = null

        mp3Pool?.release()
        mp3Pool = null
        // Clearing instance lets the next obtain build and load fresh pools.
        instance = null
    }
}
