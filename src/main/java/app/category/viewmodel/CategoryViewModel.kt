/*
 * Loads a category's colour list for display, first showing any locally stored rows, then fetching
 * the first page online and later appending further pages. handleIntent is the single entry point:
 * LoadInit reads the store and the first page, and LoadMore pages by offset. Both paths check
 * uiState so a new load is refused while one is running. Both convert raw results with
 * LibraryData.toLibraryData and, when useCache is set, pass them through LibraryLoader and, for
 * replaced lists, MergeOnlineDataJob on the IO dispatcher. loadedItems holds the online rows and
 * sets the paging offset, cachedItems holds the stored rows, and copies of displayItems are
 * published through setState.
 */
package app.category.viewmodel

import app.cache2.DataRepository
import app.recommend.LibraryLoader
import app.recommend.MergeOnlineDataJob
import app.remote.ColorRepository
import app.remote.Failed
import app.remote.Success
import app.res2.StringIds
import app.state.CacheLoaded
import app.state.CategoryIntent
import app.state.EmptyState
import app.state.InitialUiState
import app.state.ListStatus
import app.state.LoadInit
import app.state.LoadInitCached
import app.state.LoadInitDone
import app.state.LoadInitSuccess
import app.state.LoadMore
import app.state.LoadMoreSuccess
import app.state.RefreshFailed
import app.state.RefreshStarted
import toast.ToastUtils
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.model.LibraryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.flow.LoadState
import state.flow.StateViewModel
import state.flow.StateViewModel.Companion.launchWithDefault

class CategoryViewModel(
    val categoryBean: CategoryBean,
    val useCache: Boolean
) : StateViewModel<app.state.LoadState>() {
    /**
     * The list currently shown; first loads replace it wholesale, later pages append to it, and
     * only copies made with toList are handed to setState.
     */
    var displayItems: MutableList<LibraryData> = arrayListOf()
    /**
     * Raw online rows in request order; its size is the offset for the next LoadMore request.
     */
    private val loadedItems: ArrayList<LibraryData> = arrayListOf()
    /**
     * Rows read from DataRepository, kept so a failed first fetch can still show them.
     */
    private val cachedItems: ArrayList<LibraryData> = arrayListOf()
    private var hasMore: Boolean = false

    override fun createInitialState(): app.state.LoadState {
        return InitialUiState
    }

    fun handleIntent(intent: CategoryIntent): Unit {
        when (intent) {
            is LoadInit -> {
                // A load already running makes a repeat LoadInit return at once; after a
                // successful load, LoadInit only re-emits the list status instead of fetching
                // again.
                if (uiState == LoadState.Loading) return
                if (uiState == LoadState.Success) {
                    emitState(ListStatus(displayItems.isEmpty(), hasMore))
                    return
                } else uiState = LoadState.Loading
                launchWithDefault {
                    val categoryId = categoryBean.id!!
                    val cacheColorList =
                        DataRepository.loadCategoryData(categoryBean)
                    // With a non-empty store the UI gets those rows before the network call
                    // returns; with an empty store nothing is emitted here and the screen waits
                    // for the fetch.
                    if (cacheColorList.isNotEmpty()) {
                        val colorList = LibraryData.toLibraryData(categoryBean, cacheColorList)
                        synchronized(cachedItems) {
                            cachedItems.clear()
                            cachedItems.addAll(colorList)
                        }
                        displayItems = cachedItems.toMutableList()
                        setState(LoadInitCached(displayItems.toList()))
                        emitState(CacheLoaded)
                    }
                    // First page: 42 rows from offset 0.
                    val result = ColorRepository.fetchColorList(categoryId, 42, 0)
                    when (result) {
                        is Success -> {
                            uiState = LoadState.Success
                            val colorList = LibraryData.toLibraryData(categoryBean, result.data)
                            synchronized(loadedItems) {
                                loadedItems.clear()
                                loadedItems.addAll(colorList)
                            }
                            // With useCache the fresh rows go through LibraryLoader and
                            // MergeOnlineDataJob on the IO dispatcher before display; otherwise
                            // they are shown as fetched.
                            if (useCache) {
                                val participateData = withContext(Dispatchers.IO) {
                                    LibraryLoader(loadedItems, true).load()
                                }
                                val mergedData = withContext(Dispatchers.IO) {
                                    MergeOnlineDataJob(participateData, categoryBean).mergeOnlineData()
                                }
                                displayItems = mergedData.toMutableList()
                            } else {
                                displayItems = loadedItems.toMutableList()
                            }
                            setState(LoadInitSuccess(displayItems.toList()))
                            emitState(LoadInitDone)
                            // 缓存数据
                            DataRepository.saveCategoryData(categoryBean, result.data as List<*>)
                        }

                        is Failed -> {
                            uiState = LoadState.Failed
                            // On failure the stored rows take the place of the page, merged the
                            // same way when useCache is set, and EmptyState reports whether there
                            // were any stored rows to fall back on.
                            displayItems =
                                if (useCache) {
                                    val participateData = withContext(Dispatchers.IO) {
                                        LibraryLoader(cachedItems, true).load()
                                    }
                                    val mergedData = withContext(Dispatchers.IO) {
                                        MergeOnlineDataJob(participateData, categoryBean).mergeOnlineData()
                                    }
                                    mergedData.toMutableList()
                                } else {
                                    cachedItems.toMutableList()
                                }
                            setState(LoadInitCached(displayItems.toList()))
                            emitState(EmptyState(cachedItems.isEmpty()))
                            ToastUtils.show(StringIds.load_error_tips)
                        }
                    }
                }
            }

            is LoadMore -> {
                if (uiState == LoadState.Loading) return
                uiState = LoadState.Loading
                launchWithDefault {
                    emitState(RefreshStarted)
                    // The offset equals the rows already loaded: after a first page of 42 rows the
                    // next request asks for 42 rows from offset 42; with nothing loaded yet it
                    // asks for 84 rows from offset 0.
                    val nextId = synchronized(loadedItems) { loadedItems.size }
                    val categoryId = categoryBean.id!!
                    val count = if (nextId == 0) 84 else 42
                    val result = ColorRepository.fetchColorList(categoryId, count, nextId)
                    when (result) {
                        is Success -> {
                            uiState = LoadState.Success
                            hasMore = (result.data as List<*>).size < 42
                            val colorList = LibraryData.toLibraryData(categoryBean, result.data)
                            // 首屏请求的是84条，后续追加的是42条，所以这里只需要判断是否为首页即可
                            if (nextId == 0 && colorList.isNotEmpty()) {
                                // A non-empty first page replaces both loadedItems and
                                // displayItems; an empty first page takes the append branch below
                                // and adds nothing.
                                synchronized(loadedItems) {
                                    loadedItems.clear()
                                    loadedItems.addAll(colorList)
                                }
                                if (useCache) {
                                    val participateData = withContext(Dispatchers.IO) {
                                        LibraryLoader(loadedItems, true).load()
                                    }
                                    val mergedData = withContext(Dispatchers.IO) {
                                        MergeOnlineDataJob(participateData, categoryBean).mergeOnlineData()
                                    }
                                    displayItems = mergedData.toMutableList()
                                } else {
                                    displayItems = loadedItems.toMutableList()
                                }
                                setState(LoadMoreSuccess(displayItems.toList()))
                            } else {
                                synchronized(loadedItems) {
                                    loadedItems.addAll(colorList)
                                }
                                // Appended pages go through LibraryLoader with false and no merge
                                // step, and are added to the existing displayItems instead of
                                // replacing it.
                                if (useCache) {
                                    val participateData = withContext(Dispatchers.IO) {
                                        LibraryLoader(colorList, false).load()
                                    }
                                    synchronized(displayItems) {
                                        displayItems.addAll(participateData)
                                    }
                                } else {
                                    synchronized(displayItems) {
                                        displayItems.addAll(colorList)
                                    }
                                }
                                setState(LoadMoreSuccess(displayItems.toList()))
                            }
                            // The status follows the list snapshot, so it reflects the rows just
                            // added.
                            emitState(ListStatus(displayItems.isEmpty(), hasMore))
                        }

                        is Failed -> {
                            // A failure leaves loadedItems unchanged, so the next LoadMore asks
                            // for the same offset again.
                            uiState = LoadState.Failed
                            emitState(RefreshFailed)
                            ToastUtils.show(StringIds.load_error_tips)
                        }
                    }
                }
            }
        }
    }
}
