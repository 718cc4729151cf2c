/*
 * Shows a rating prompt: a background image with a close icon in its top-right corner, a centered
 * title and a row of five star images. The caller owns both state holders and the coroutine scope.
 * Tapping star N writes N into starCount, and every star recomposes against that shared count. A
 * coroutine in the caller's scope then waits 500 ms, hands ratingState to ResetHelper.reset and
 * calls ReviewPromptAction.rate with N. The close icon instead passes ratingState to
 * SetFlagThenInvoke through a remembered lambda.
 */
package rating

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.colordetail2.BackgroundBox
import app.colordetail2.ResourceImage
import app.colordetail2.loadPainter
import app.colordialog.SetFlagThenInvoke
import app.gesture.clickableWithDelay
import app.gesture.pressScaleClickable
import app.nav.LaterRatingAction
import app.nav.ReviewPromptAction
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppTypography
import app.reset.ResetHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 평점 남기기 레이아웃입니다.
@Composable
fun RatingDialogLayout(
    ratingState: MutableState<Boolean>,
    starCount: MutableIntState,
    scope: CoroutineScope
) {
    // 세로로 배열된 UI 요소들을 통합하는 컬럼입니다.
    Column(
        // 상단에서부터 요소들을 시작합니다.
        verticalArrangement = Arrangement.Top,
        // 좌우 중앙 정렬을 보장합니다.
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 다이얼로그 배경 이미지를 렌더링합니다.
        BackgroundBox(
            // 종료 다이얼로그 리소스를 가져옵니다.
            resId = DrawableIds.img_color_exit,
            // 규격 사이즈를 정의합니다.
            modifier = Modifier.size(dimensionResource(DimenRes.rating_dialog_width), dimensionResource(DimenRes.rating_dialog_height))
        ) {
            // 닫기 버튼 아이콘을 렌더링합니다.
            val painter = loadPainter(DrawableIds.icon_close_white)
            // 다이얼로그 닫기 및 플래그 업데이트 관리
            val closeAction: () -> Unit = remember(LaterRatingAction) {
                { SetFlagThenInvoke(ratingState) }
            }

            // 내부 X 버튼 이미지 렌더링
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(dimensionResource(DimenRes.color_dialog_exit_close_margin))
                    .size(dimensionResource(DimenRes.color_dialog_exit_close_size))
                    .pressScaleClickable(onClick = closeAction)
            )

            // 제목과 별 아이콘들을 세로로 쌓아 보여줄 내부 레이아웃입니다.
            Column(
                // 다이얼로그 내부 상단으로부터 여백을 두고 배치합니다.
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.color_dialog_exit_title_top))
                    // 범위를 전체로 확장
                    .fillMaxSize()
                    // 상단 중앙에 정렬합니다.
                    .align(Alignment.TopCenter),
                // 세로 배열
                verticalArrangement = Arrangement.Top,
                // 가로 중앙 정렬
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 평점 유도 제목 출력
                Text(
                    text = stringResource(id = StringIds.dialog_rating_title),
                    modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.rating_dialog_title_horizontal)),
                    textAlign = TextAlign.Center,
                    style = AppTypography.titleBoldTextStyle
                )
                // 텍스트와 별 아이콘 영역 사이의 여백
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(dimensionResource(DimenRes.rating_dialog_title_top)))

                // 별 아이콘들을 수평으로 균등 배치합니다.
                Row(
                    // 전체 폭
                    modifier = Modifier.fillMaxWidth(),
                    // 균등 간격 배치
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    // 상단 정렬
                    verticalAlignment = Alignment.Top
                ) {
                    // 1번
                    ResourceImage(
                        resId = DrawableIds.img_star_def,
                        modifier = Modifier.size(dimensionResource(DimenRes.rating_dialog_star_size)).clickableWithDelay {
                            // Writing the count first makes the tapped star and every star before
                            // it show the selected image straight away. Each star's selected flag
                            // is starCount >= its own index, so a count of 1 lights only this
                            // star.
                            starCount.intValue = 1
                            // The 500 ms delay keeps the filled stars on screen before
                            // ResetHelper.reset receives ratingState. The literal 1, not
                            // starCount, goes to rate, so a later change to the count does not
                            // alter what this coroutine reports. Cancelling the caller's scope
                            // during the delay skips both calls.
                            scope.launch { delay(500); ResetHelper.reset(ratingState); ReviewPromptAction.rate(1) }
                        },
                        chromaKey = 0,
                        selectedResId = DrawableIds.img_star_selected,
                        selected = starCount.intValue >= 1
                    )
                    // 2번
                    ResourceImage(
                        resId = DrawableIds.img_star_def,
                        modifier = Modifier.size(dimensionResource(DimenRes.rating_dialog_star_size)).clickableWithDelay {
                            // With a count of 2, stars 1 and 2 pass the >= test and stars 3 to 5
                            // fail it. A tap on star 2 after star 4 therefore lowers the count and
                            // deselects stars 3 and 4.
                            starCount.intValue = 2
                            // Every tap that reaches this lambda launches its own coroutine. Two
                            // taps inside the 500 ms window therefore end in two reset calls and
                            // two rate calls, each with its own literal value.
                            scope.launch { delay(500); ResetHelper.reset(ratingState); ReviewPromptAction.rate(2) }
                        },
                        chromaKey = 0,
                        selectedResId = DrawableIds.img_star_selected,
                        selected = starCount.intValue >= 2
                    )
                    // 3번
                    ResourceImage(
                        resId = DrawableIds.img_star_def,
                        modifier = Modifier.size(dimensionResource(DimenRes.rating_dialog_star_size)).clickableWithDelay {
                            // For example, tapping the middle star sets the count to 3, which
                            // selects stars 1, 2 and 3 and leaves 4 and 5 in the default image.
                            starCount.intValue = 3
                            // The order inside the coroutine is fixed: reset runs on ratingState
                            // before rate is called, and both wait for the delay to finish.
                            scope.launch { delay(500); ResetHelper.reset(ratingState); ReviewPromptAction.rate(3) }
                        },
                        chromaKey = 0,
                        selectedResId = DrawableIds.img_star_selected,
                        selected = starCount.intValue >= 3
                    )
                    // 4번
                    ResourceImage(
                        resId = DrawableIds.img_star_def,
                        modifier = Modifier.size(dimensionResource(DimenRes.rating_dialog_star_size)).clickableWithDelay {
                            // Same pattern with index 4, so only the fifth star stays unselected
                            // after this tap.
                            starCount.intValue = 4
                            // The value 4 passed to rate must match the value written to starCount
                            // just above. Editing one without the other makes the highlighted
                            // stars disagree with the reported rating.
                            scope.launch { delay(500); ResetHelper.reset(ratingState); ReviewPromptAction.rate(4) }
                        },
                        chromaKey = 0,
                        selectedResId = DrawableIds.img_star_selected,
                        selected = starCount.intValue >= 4
                    )
                    // 5번
                    ResourceImage(
                        resId = DrawableIds.img_star_def,
                        modifier = Modifier.size(dimensionResource(DimenRes.rating_dialog_star_size)).clickableWithDelay {
                            // The highest index. A count of 5 satisfies every star's >= test, so
                            // all five show the selected image.
                            starCount.intValue = 5
                            // As with the other stars, the literal 5 here and the 5 written above
                            // must stay equal. The 500 ms wait is repeated in each star's lambda
                            // rather than shared, so changing the delay means editing all five.
                            scope.launch { delay(500); ResetHelper.reset(ratingState); ReviewPromptAction.rate(5) }
                        },
                        chromaKey = 0,
                        selectedResId = DrawableIds.img_star_selected,
                        selected = starCount.intValue >= 5
                    )
                }
            }
        }
    }
}
