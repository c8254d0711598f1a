/*
 * Registers three singleton API interfaces. Each is created by its own Retrofit instance, built
 * from the shared OkHttpClient and Gson, with BasicsCore's retrofit configuration applied to the
 * builder.
 */
package com.valvotra.plus.di

import com.valvotra.common.di.BasicsCore
import com.valvotra.plus.api.BookingApi
import com.valvotra.plus.api.DeskApi
import com.valvotra.plus.api.FurnitureCloudApi
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val remoteModule = module {
    single {
        val client = get<OkHttpClient>()
        val gson = get<Gson>()
        val core = get<BasicsCore>()
        val builder = Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create(gson))
        // This must run before build(), because Retrofit.Builder.build() throws if no base URL has
        // been set.
        core.retrofitConfig.invoke(builder)
        builder.build().create(BookingApi::class.java)
    }
    single {
        val client = get<OkHttpClient>()
        val gson = get<Gson>()
        val core = get<BasicsCore>()
        val builder = Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create(gson))
        core.retrofitConfig.invoke(builder)
        builder.build().create(FurnitureCloudApi::class.java)
    }
    single {
        val client = get<OkHttpClient>()
        val gson = get<Gson>()
        val core = get<BasicsCore>()
        val builder = Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create(gson))
        core.retrofitConfig.invoke(builder)
        builder.build().create(DeskApi::class.java)
    }
}
