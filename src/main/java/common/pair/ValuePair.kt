/*
 * Holds an optional OkHttp request together with its optional response.
 */
package common.pair

import okhttp3.Request
import okhttp3.Response

class ValuePair(val first: Request?, val second: Response?)
