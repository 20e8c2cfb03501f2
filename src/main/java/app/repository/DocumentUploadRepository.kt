/*
 * Wraps each picture string in an object under "content", nests that array with the code, a fixed
 * app code and the comments under the key from ParamKeys, and posts the serialized JSON through
 * api.postForm with the inherited authToken and sessionId.
 */
package app.repository

import app.config.ParamKeys
import app.mobile.api.DmsService
import api.BaseAPIService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import org.json.JSONArray
import org.json.JSONObject

class DocumentUploadRepository(private val api: BaseAPIService) : BaseRepository(), DmsService {
    override suspend fun submitDmsComplaint(
        dmsCode: String,
        comments: String,
        pictures: ArrayList<String>
    ): EmptyResponse {
        try {
            val params = JSONObject()
            val pic = ArrayList<JSONObject>()
            for (picture in pictures) {
                val pictureNode = JSONObject()
                pictureNode.put("content", picture)
                pic.add(pictureNode)
            }
            val node = JSONObject()
            node.put("dmsCode", dmsCode)
            node.put("appCode", "cfg-hbk-mobile")
            node.put("comments", comments)
            node.put("mobilePictures", JSONArray(pic))
            params.put(ParamKeys.getDataKey(), node)
            return api.postForm(authToken, sessionId, params.toString())
        } catch (e: Exception) {
            println(e.message)
        }
        // Reached only after an exception: the failure is printed to stdout and the caller gets a
        // new EmptyResponse instead of an error.
        return EmptyResponse()
    }
}
