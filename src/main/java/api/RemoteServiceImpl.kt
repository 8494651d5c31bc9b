package api

import app.datasource.remote.RemoteDataSource
import app.model.NewChangeItem
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * The update server over HTTP: GET <address>/changes?from=<changeId> answers the change items after
 * that id as a JSON list.
 */
class RemoteServiceImpl(private val httpClient: HttpClient, private val address: String) : RemoteDataSource {

    override suspend fun getChanges(changeId: Int): List<NewChangeItem> =
        Json.decodeFromString(httpClient.get("$address/changes") { parameter("from", changeId) }.bodyAsText())
}
