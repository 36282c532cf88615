/*
 * Fetches ringtone and category data from a remote HTTP service and posts save and unsave actions.
 * Each public call launches a coroutine on the IO dispatcher and reports back through a callback
 * instead of returning a value. One Retrofit client built over APIRequests serves every request.
 * Successful bodies are read as text, parsed with org.json, and turned into Ringtone or Categories
 * objects by the shared helpers addRingtoneToList, addCategoryToList and convertJsonToRingtone.
 * Failures are usually logged through Logs.Console and answered with an empty list or false, so a
 * caller cannot tell an empty page from an error. Callbacks run on an IO worker thread, so callers
 * that touch views must switch threads themselves.
 */
package com.dranevik.bestfreeringtone.services

import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.utils.Logs
import com.dranevik.bestfreeringtone.utils.PrefManager

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.awaitResponse
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object GetDataAPI {
    // The system property "ringtone.api.url", read once, points the app at another server.
    private val BASE_URL = System.getProperty("ringtone.api.url", "https://api.tones-service.example/api/")
    /**
     * Built when the object is first accessed and shared by every call. Retrofit tries converter
     * factories in the order they are added, so the scalars converter gets the first chance at
     * plain String bodies and Gson handles the rest.
     */
    private val api = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(APIRequests::class.java)

    fun getNewest(page: Int, deviceID: String, callback: (ArrayList<Ringtone>) -> Unit) {
        // GlobalScope ties the job to no lifecycle, so the request finishes and the callback fires
        // even after the calling screen is gone.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.getNewest(deviceID, page)
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    // A missing body turns into the text "null", which JSONObject rejects. That
                    // lands in the catch below and yields an empty list.
                    val fatherJSON = JSONObject(response.body().toString())
                    // Type 1 makes convertJsonToRingtone read "liked". Every item on the page must
                    // carry that key, or the whole page falls into the catch as an empty list.
                    callback(addRingtoneToList(fatherJSON, 1))
                } else {
                    Logs.Console(response.toString(), "Newest")
                    callback(ArrayList())
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString(), "Newest")
                callback(ArrayList())
            }
        }
    }

    fun getTopDownload(page: Int, deviceID: String, callback: (ArrayList<Ringtone>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.getTopDownload(deviceID, page)
                val response = call.awaitResponse()
                // A non-successful response, like an exception, yields an empty list.
                if (response.isSuccessful) {
                    val fatherJSON = JSONObject(response.body().toString())
                    // Parsed with type 1 like getNewest, so the per-item "liked" key is required
                    // here too.
                    callback(addRingtoneToList(fatherJSON, 1))
                } else {
                    Logs.Console(response.toString(), "TopDownload")
                    callback(ArrayList())
                }
            } catch (e: Exception) {
                callback(ArrayList())
            }
        }
    }

    fun getPopulars(page: Int, deviceID: String, callback: (ArrayList<Ringtone>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.getPopulars(deviceID, page)
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    val fatherJSON = JSONObject(response.body().toString())
                    // The default type 0 leaves liked at 0, so items here need no "liked" key.
                    callback(addRingtoneToList(fatherJSON))
                } else {
                    Logs.Console(response.toString(), "Popular")
                    callback(ArrayList())
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString(), "Popular")
                callback(ArrayList())
            }
        }
    }

    fun getCategory(callback: (ArrayList<Categories>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.getCategory()
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    val fatherJSON = JSONObject(response.body().toString())
                    // Each entry in "data" must carry id, name, view_count and image, or the whole
                    // list is replaced by an empty one.
                    callback(addCategoryToList(fatherJSON))
                } else {
                    Logs.Console(response.toString())
                    callback(ArrayList())
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                callback(ArrayList())
            }
        }
    }

    fun getPopularCategory(callback: (ArrayList<Categories>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.getPopularCategory()
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    val fatherJSON = JSONObject(response.body().toString())
                    callback(addCategoryToList(fatherJSON))
                } else {
                    Logs.Console(response.toString())
                    callback(ArrayList())
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                callback(ArrayList())
            }
        }
    }

    fun getRingtoneByIdCategory(
        id: Int,
        deviceID: String,
        page: Int,
        callback: (ArrayList<Ringtone>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The API method takes id, deviceID, page, which differs from this function's
                // parameter order. Keep the mapping in mind when editing.
                val call = api.getRingtoneByIDCategory(id, deviceID, page)
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    val fatherJSON = JSONObject(response.body().toString())
                    callback(addRingtoneToList(fatherJSON))
                } else {
                    Logs.Console(response.toString())
                    callback(ArrayList())
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                callback(ArrayList())
            }
        }
    }

    /**
     * Unlike getNewest, this signature takes deviceID before page.
     */
    fun getSave(deviceID: String, page: Int, callback: (ArrayList<Ringtone>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.getSave(deviceID, page)
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    val fatherJSON = JSONObject(response.body().toString())
                    callback(addRingtoneToList(fatherJSON))
                } else {
                    Logs.Console(response.toString())
                    callback(ArrayList())
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                callback(ArrayList())
            }
        }
    }

    fun getFeature(callback: (ArrayList<Categories>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.getFeatured()
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    val fatherJSON = JSONObject(response.body().toString())
                    // An ad_switch of 0 turns ads off and any other value turns them on. If the
                    // key is missing, getInt throws, the preference stays as it was and the
                    // callback gets an empty list.
                    if (fatherJSON.getInt("ad_switch") == 0) {
                        PrefManager.getInstance().put(PrefManager.IS_SHOW_ADS, false)
                    } else {
                        PrefManager.getInstance().put(PrefManager.IS_SHOW_ADS, true)
                    }
                    callback(addCategoryToList(fatherJSON))
                } else {
                    Logs.Console(response.toString())
                    callback(ArrayList())
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                callback(ArrayList())
            }
        }
    }

    fun getDetail(id: Int, deviceID: String, callback: (Ringtone) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.getRingtoneDetail(id, deviceID)
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    val fatherJSON = JSONObject(response.body().toString())
                    // Detail is parsed with type 1, so the response must include "liked".
                    callback(convertJsonToRingtone(fatherJSON, 1))
                } else {
                    Logs.Console(response.toString())
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                // On an exception the callback receives a default-constructed Ringtone, not an
                // empty list.
                callback(Ringtone())
            }
        }
    }

    fun likeImage(id: Int, deviceID: String, callback: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // ItemSend pairs the device id with the ringtone id. Success is judged only by the
                // HTTP status, and the body is never read.
                val call = api.postSave(ItemSend(deviceID, id))
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    callback(true)
                } else {
                    Logs.Console(response.toString())
                    callback(false)
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                callback(false)
            }
        }
    }

    fun unLikeImage(id: Int, deviceID: String, callback: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Mirrors likeImage, with the same ItemSend payload sent to the unsave endpoint.
                val call = api.postUnSave(ItemSend(deviceID, id))
                val response = call.awaitResponse()
                if (response.isSuccessful) {
                    callback(true)
                } else {
                    Logs.Console(response.toString())
                    callback(false)
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                callback(false)
            }
        }
    }

    fun search(strSearch: String, callback: (ResultSearch) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = api.postSearch(ValueSearch(strSearch))
                val response = call.awaitResponse()
                // A non-successful response, like a thrown exception, delivers an empty
                // ResultSearch.
                if (response.isSuccessful) {
                    val arrCategories = ArrayList<Categories>()
                    val arrRingtone = ArrayList<Ringtone>()
                    // The body must hold both "cates_result" and "ringtones_result" arrays. A
                    // parse failure in either discards both lists, because the catch returns an
                    // empty ResultSearch.
                    val fatherJSON = JSONObject(response.body().toString())
                    val arrayCategories = fatherJSON.getJSONArray("cates_result")
                    for (i in 0 until arrayCategories.length()) {
                        val item = arrayCategories.getJSONObject(i)
                        val categories = Categories(
                            item.getInt("id"), item.getString("name"),
                            item.getInt("view_count"), item.getString("image")
                        )

                        arrCategories.add(categories)
                    }
                    val arrayRingtones = fatherJSON.getJSONArray("ringtones_result")
                    for (i in 0 until arrayRingtones.length()) {
                        val item = arrayRingtones.getJSONObject(i)
                        // Search results are parsed with type 0, so each ringtone's liked stays 0
                        // whatever the server sends.
                        arrRingtone.add(convertJsonToRingtone(item))
                    }
                    callback(ResultSearch(arrCategories, arrRingtone))
                } else {
                    Logs.Console(response.toString())
                    callback(ResultSearch(ArrayList(), ArrayList()))
                }
            } catch (e: Exception) {
                Logs.Console(e.message.toString())
                callback(ResultSearch(ArrayList(), ArrayList()))
            }
        }
    }

    //xử lý dữ liệu
    /**
     * type is passed on to convertJsonToRingtone: 1 reads each item's "liked", 0 leaves it 0.
     */
    @Throws(JSONException::class)
    fun addRingtoneToList(dataStr: JSONObject, type: Int = 0): ArrayList<Ringtone> {
        // Reads the top-level "data" array in order. One malformed item throws, and the caller
        // gets no partial list. An empty array gives an empty list. For example, two valid items
        // with type 1 produce two Ringtones, each with its liked value read.
        val arrResult = ArrayList<Ringtone>()
        val arrayData = dataStr.getJSONArray("data")
        for (i in 0 until arrayData.length()) {
            val item = arrayData.getJSONObject(i)
            val ringtone = convertJsonToRingtone(item, type)
            arrResult.add(ringtone)
        }
        return arrResult
    }

    /**
     * Builds a Categories object from each element of "data" using the same four keys that search
     * and convertJsonToRingtone read. It throws on the first element missing any of them.
     */
    @Throws(JSONException::class)
    fun addCategoryToList(dataStr: JSONObject): ArrayList<Categories> {
        val arrResult = ArrayList<Categories>()
        val arrayData = dataStr.getJSONArray("data")
        for (i in 0 until arrayData.length()) {
            val item = arrayData.getJSONObject(i)
            val category = Categories(
                item.getInt("id"), item.getString("name"),
                item.getInt("view_count"), item.getString("image")
            )
            arrResult.add(category)
        }
        return arrResult
    }

    /**
     * Every listed key is required and read with getInt or getString, so a missing key or a
     * non-numeric id throws JSONException. The nested "categories" array must exist but may be
     * empty.
     */
    @Throws(JSONException::class)
    fun convertJsonToRingtone(item: JSONObject, type: Int = 0): Ringtone {
        val id = item.getInt("id")
        val name = item.getString("name")
        val uriThumbnail = item.getString("thumbnail_image")
        val uriRingtone = item.getString("ringtone_file")
        val likeCount = item.getInt("like_count")
        val viewCount = item.getInt("views")
        val featureState = item.getInt("feature")
        val createdAt = item.getString("created_at")
        val arrayCategories = item.getJSONArray("categories")
        var liked = 0
        // Any nonzero type reads the key, not just 1. For example, type 1 with "liked": 1 gives
        // liked 1, while type 0 never looks and keeps 0.
        if (type != 0) {
            liked = item.getInt("liked")
        }
        val arrCategory = ArrayList<Categories>()
        // Each nested category needs id, name, view_count and image, the same shape
        // addCategoryToList expects.
        for (i in 0 until arrayCategories.length()) {
            val categoryObject = arrayCategories.getJSONObject(i)
            arrCategory.add(
                Categories(
                    categoryObject.getInt("id"), categoryObject.getString(
                        "name"
                    ),
                    categoryObject.getInt("view_count"), categoryObject.getString(
                        "image"
                    )
                )
            )
        }

        return Ringtone(
            id,
            name,
            uriThumbnail,
            uriRingtone,
            likeCount,
            viewCount,
            featureState,
            createdAt,
            arrCategory,
            liked
        )
    }

    /**
     * Holds the two lists that search fills, with both left empty when the request or parsing
     * fails.
     */
    class ResultSearch(val categories: ArrayList<Categories>, val ringtones: ArrayList<Ringtone>)
}
