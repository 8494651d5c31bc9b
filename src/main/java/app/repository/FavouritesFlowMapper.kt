/*
 * Wraps a flow of stored favourites and turns each emitted list into display items. Serbian words
 * and Russian values are switched to Cyrillic or Latin script according to the repository's
 * Serbian-Latin setting. Each list is mapped concurrently, and awaitAll keeps input order, so one
 * ordered list is emitted per upstream emission.
 */
package app.repository

import app.dictionary.data.Favor
import app.model.FavouriteItem
import app.model.Language
import app.transliteration.toCyrillic
import app.transliteration.toLatin
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavouritesFlowMapper(
    private val upstream: Flow<List<Favor>>,
    private val repository: FavouritesRepository
) : Flow<List<FavouriteItem>> {

    override suspend fun collect(collector: FlowCollector<List<FavouriteItem>>) {
        upstream.collect(object : FlowCollector<List<Favor>> {
            override suspend fun emit(value: List<Favor>) {
                // Each stored favourite is converted concurrently, then all results are emitted together
                val favourites = coroutineScope {
                    value
                        .map { favor ->
                            async {
                                val isSerbianLatin = repository.preferencesDataSource.isSerbianLatinEnabled

                                // single throws if no Language has this code, or if several do,
                                // and that exception fails the whole batch.
                                val language = Language.values().single { it.code == favor.lang }

                                var word = favor.word
                                // Only Serbian entries have their word transliterated; for
                                // example, with Latin off a Serbian word goes through toCyrillic,
                                // while a Russian word stays as stored.
                                if (!isSerbianLatin && language == Language.Serbian) {
                                    word = toCyrillic(word)
                                } else if (isSerbianLatin && language == Language.Serbian) {
                                    word = toLatin(word)
                                }

                                var value = favor.value
                                // Only Russian entries have their value transliterated; every
                                // other language keeps its value unchanged.
                                if (!isSerbianLatin && language == Language.Russian) {
                                    value = toCyrillic(value)
                                } else if (isSerbianLatin && language == Language.Russian) {
                                    value = toLatin(value)
                                }

                                FavouriteItem(word, language, value)
                            }
                        }
                        .awaitAll()
                }

                // The emit happens after every conversion has finished, so the collector never
                // sees a partial list.
                collector.emit(favourites)

            }
        })
    }
}
