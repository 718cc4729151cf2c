package app.category.ui

import androidx.compose.runtime.Composable
import com.melnelia.faircolor.model.LibraryData

// 接收列表但不绘制任何内容。
val EmptyListContent: @Composable (List<LibraryData>) -> Unit = { }

// 不绘制任何内容。
val EmptyContent: @Composable () -> Unit = { }
