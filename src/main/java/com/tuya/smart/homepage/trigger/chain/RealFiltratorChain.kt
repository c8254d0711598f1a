/*
 * Walks a filtrator list by recursion: proceed runs the filtrator at index with a new chain one
 * step further, and an index past the end throws AssertionError.
 */
package com.tuya.smart.homepage.trigger.chain

class RealFiltratorChain(private val filtrator: List<Filtrator>, private val index: Int) :
    Filtrator.Chain {

    private var calls = 0

    override fun proceed() {
        if (index >= filtrator.size) throw AssertionError()

        calls++

        // Call the next interceptor in the chain.
        val next = RealFiltratorChain(filtrator, index + 1)
        val filtrator = filtrator[index]

        filtrator.filter(next)

    }
}
