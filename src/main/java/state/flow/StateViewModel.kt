/*
 * Base MVI ViewModel. A subclass supplies the first state through createInitialState, then
 * replaces it with setState or derives a new one with updateState. emitState pushes one-off
 * UiEvents into a shared flow. launchWithDefault runs work in viewModelScope and catches any
 * Throwable it throws. uiState is a separate LoadState kept apart from the state flow.
 */
package state.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * StateViewModel - 通过继承使用的MVI ViewModel
 */
abstract class StateViewModel<S : UiState> : ViewModel() {

    @Volatile
    var uiState: LoadState = LoadState.Idle

    /**
     * State 流 - UI观察状态变化
     */
    private val stateFlowHolder: Lazy<MutableStateFlow<S>> = lazy { MutableStateFlow(createInitialState()) }
    /**
     * Reading the lazy value here runs createInitialState during base-class construction, before
     * subclass properties are initialized, so that method must not rely on them.
     */
    val stateFlow: MutableStateFlow<S> = stateFlowHolder.value

    private val mutableStateLazy: Lazy<MutableSharedFlow<UiEvent>> = lazy(ChannelFactory)
    val mutableState: MutableSharedFlow<UiEvent> = mutableStateLazy.value


    // ===== 状态更新方法 =====

    // ===== 创建初始状态 =====

    /**
     * 子类必须实现：创建初始状态
     */
    abstract fun createInitialState(): S

    /**
     * 发送 Effect - 一次性事件
     */
    fun emitState(sUiState: UiEvent) {
        // emit can suspend until every collector has taken the event, so it runs in a coroutine
        // that is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            mutableState.emit(sUiState)
        }
    }

    /**
     * 更新状态 - 子类可以使用
     */
    fun updateState(copy: S.() -> S) {
        stateFlowHolder.value.update {
            copy(stateFlowHolder.value.value)
        }
    }

    /**
     * 设置新的状态
     */
    fun setState(state: S) {
        stateFlowHolder.value.update { state }
    }

    companion object {

        /**
         * 启动协程，协程块抛出异常时执行错误回调
         * @param context 协程上下文
         * @param block 协程块
         */
        fun StateViewModel<*>.launchWithDefault(
            context: CoroutineContext = Dispatchers.IO,
            block: suspend () -> Unit
        ): Job {
            val error: suspend () -> Unit = {}
            // Runs on Dispatchers.IO by default. Exceptions from block, including cancellation,
            // are caught here and never reach viewModelScope.
            return viewModelScope.launch(context, CoroutineStart.DEFAULT) {
                try {
                    block() // 执行协程块
                } catch (e: Throwable) {
                    error() // 执行错误回调
                }
            }
        }

    }
}
