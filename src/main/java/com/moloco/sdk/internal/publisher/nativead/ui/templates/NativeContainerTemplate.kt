/*
 * Renders a native ad with an icon, a title, an optional description and rating, and a
 * call-to-action button, all inside NativeContainerLayout. Each slot is read from the data
 * argument and cast to TextAction or MediaSlot before it is drawn. The layout is told whether a
 * description exists, and it passes back a flag that decides whether the content row gets a top
 * padding.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.ContainerCallback
import egl.EglHelper
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.SwitchedTaskFunction
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdButtons
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdMedia
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdTexts
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdTitle

@Composable
fun NativeContainer(
    modifier: Modifier,
    data: EglHelper,
) {
    // The second argument is true only when the description slot is non-null. A slot that holds
    // some other type makes the cast throw ClassCastException.
    NativeContainerLayout(
        modifier,
        (data.description as TextAction?) != null,
        data.onClick as () -> Unit,
        data.containerCallback as ContainerCallback,
    ) { hideTopPadding ->
        Row(
            modifier = Modifier.padding(
                start = TemplateLayoutPadding,
                top = if (hideTopPadding) 0.dp else contentPadding.dp,
                end = TemplateLayoutPadding,
                bottom = contentPadding.dp,
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon slot is drawn through NativeAdTitle. The cast to SwitchedTaskFunction needs
            // its click handler to be non-null.
            val icon = data.icon as TextAction
            NativeAdTitle.Render(
                modifier = null,
                text = icon.text,
                onClick = icon.onClick as SwitchedTaskFunction,
            )

            // The itemSpacing of 10 dp sets the text column apart from the icon.
            Column(modifier = Modifier.padding(start = itemSpacing.dp)) {
                val content = data.title as TextAction
                NativeAdTexts.Title(
                    modifier = null,
                    text = content.text,
                    onClick = content.onClick as SwitchedTaskFunction,
                )

                Row {
                    // weight(1f) gives this column all the width that the button leaves free, so
                    // the button is pushed to the end of the row.
                    Column(
                        modifier = Modifier.weight(1f),
                    ) {
                        // Description and rating are optional, and a null slot is simply skipped.
                        // The description handler is passed on without a cast because it may be
                        // null.
                        val description = data.description as TextAction?
                        description?.let { content ->
                            NativeAdTexts.Description(
                                modifier = null,
                                text = content.text,
                                onClick = content.onClick,
                            )
                        }

                        val rating = data.rating as MediaSlot?
                        rating?.let { content ->
                            NativeAdMedia.MediaView(
                                count = content.value.toInt(),
                                modifier = null,
                                onMediaClick = content.onClick as () -> Unit,
                            )
                        }
                    }

                    // The call-to-action slot is required. Its start padding keeps it apart from
                    // the text column.
                    val cta = data.callToAction as TextAction
                    NativeAdButtons.CallToAction(
                        modifier = Modifier.padding(start = itemSpacing.dp),
                        text = cta.text,
                        onClick = cta.onClick as SwitchedTaskFunction,
                    )
                }
            }
        }
    }
}

/**
 * Converted through .dp, this gives 18 dp, which is always used as the row's bottom padding and as
 * its top padding unless the layout hides it.
 */
private val contentPadding = 18f // dp
private val itemSpacing = 10f // dp
