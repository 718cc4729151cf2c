/*
 * Draws the premium purchase screen from the view model's state flow and turns user taps into view
 * model intents. On first composition it calls initPremium. It then lays out a header with a back
 * action and a scrollable column holding the subscription selector, the product buy group, a
 * renewal tip for the chosen period and two policy links. Each recomposition reads the latest
 * collected state, and the callbacks handed to children are remembered per view model so they keep
 * their identity.
 */
package app.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.colordetail2.FadeBackground
import app.colordetail2.HeaderBar
import app.core.BuyCallback
import app.gesture.clickableWithDelay
import app.premium2.PremiumBuyGroup
import app.premium2.PremiumSubscribeSection
import app.res2.DimenRes
import app.res2.StringIds
import app.settings.LinkOpener
import app.startup.AppConfig
import app.theme.AppTypography
import app.util.AdCallbacks

object PremiumScreen {
    @Composable
    fun Content() {
        // Throws IllegalStateException when no ViewModelStoreOwner is provided, so this screen
        // must be hosted inside one.
        val viewModel: PremiumViewModel =
            viewModel(viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"))
        // Collection pauses while the lifecycle is below STARTED, so state updates arrive only
        // while the screen is visible.
        val state = viewModel.stateFlow.collectAsStateWithLifecycle()
        // Keyed on Unit, so initPremium runs once when the screen enters composition and is not
        // repeated on recomposition; it runs again only if the screen leaves and re-enters.
        LaunchedEffect(Unit) {
            initPremium(viewModel)
        }
        Box(modifier = Modifier.fillMaxSize()) {
            FadeBackground(1f)
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header's action is PremiumInitLambda, which forwards a back press.
                HeaderBar(StringIds.premium, PremiumInitLambda)
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.premium_subscribe_top)))
                    // The first remembered callback wraps index 0 of ActionDispatchLambda, so a
                    // chosen period reaches the view model as SelectedSubscribeAction.
                    // remember(viewModel) keeps the same instances across recompositions.
                    PremiumSubscribeSection(
                        (state.value).selectedType,
                        (state.value).weeklyPrice,
                        (state.value).monthlyPrice,
                        (state.value).yearlyPrice,
                        remember(viewModel) { ActionDispatchLambda(viewModel, 0) },
                        remember(viewModel) { BuyCallback(viewModel, 2) }
                    )
                    // The gap above the buy group comes from the premium_buy_top dimension.
                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.premium_buy_top)))
                    // Tapping a product goes through ActionDispatchLambda index 1 and arrives as
                    // BuyProductAction with the tapped ProductType.
                    PremiumBuyGroup(
                        (state.value).productPrice1,
                        (state.value).productPrice2,
                        (state.value).productPrice3,
                        (state.value).productPrice4,
                        Modifier,
                        remember(viewModel) { ActionDispatchLambda(viewModel, 1) }
                    )
                    AppConfig.getInstance()
                    // As an expression without an else branch, this when must cover every
                    // SubscriptionPeriod, so a new period needs its own rules string here. Each
                    // string is formatted with the matching price, for example the monthly price
                    // when MONTHLY is selected.
                    val tipString = when ((state.value).selectedType) {
                        SubscriptionPeriod.WEEKLY -> stringResource(
                            StringIds.premium_rules_weekly,
                            (state.value).weeklyPrice
                        )

                        SubscriptionPeriod.MONTHLY -> stringResource(
                            StringIds.premium_rules_monthly,
                            (state.value).monthlyPrice
                        )

                        SubscriptionPeriod.YEARLY -> stringResource(
                            StringIds.premium_rules_yearly,
                            (state.value).yearlyPrice
                        )
                    }
                    // The tip text size comes from a dimension resource converted to a font size
                    // by AdCallbacks.toSp, applied on top of the shared white body style.
                    val policyStyle = AppTypography.whiteBodyTextStyle.copy(
                        fontSize = AdCallbacks.toSp(
                            dimensionResource(DimenRes.premium_policy_tip_text_size)
                        )
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(DimenRes.premium_policy_tip_top)
                            )
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                horizontal = dimensionResource(DimenRes.premium_policy_tip_horizontal)
                            ),
                        text = tipString,
                        style = policyStyle
                    )
                    // The policy row centers both links, with a fixed gap from
                    // premium_policy_padding between them.
                    Row(
                        modifier = Modifier.padding(
                            top = dimensionResource(DimenRes.premium_policy_top),
                            bottom = dimensionResource(DimenRes.premium_policy_bottom)
                        ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // first is the terms-of-service string and serves as the address opened by
                        // the second link, whose label thirdUrl reads the same resource.
                        val first = stringResource(StringIds.settings_terms_of_service)
                        // secondUrl and secondLabel read the same privacy policy string, so the
                        // first link shows and opens that one value.
                        val secondUrl = stringResource(StringIds.settings_privacy_policy)
                        val secondLabel = stringResource(StringIds.settings_privacy_policy)
                        val policyStyle2 = AppTypography.whiteBodyTextStyle.copy(
                            fontSize = AdCallbacks.toSp(
                                dimensionResource(DimenRes.premium_policy_text_size)
                            )
                        )
                        // remember(secondUrl) rebuilds the LinkOpener only when the string
                        // changes, for instance after a configuration change loads a new locale.
                        Text(
                            modifier = Modifier.clickableWithDelay(onClick = remember(secondUrl) { LinkOpener(secondUrl, 2) }::invoke),
                            text = secondLabel,
                            style = policyStyle2,
                            textDecoration = TextDecoration.Underline
                        )
                        Spacer(
                            modifier = Modifier.width(
                                dimensionResource(DimenRes.premium_policy_padding)
                            )
                        )
                        val thirdUrl = stringResource(StringIds.settings_terms_of_service)
                        val policyStyle3 = AppTypography.whiteBodyTextStyle.copy(
                            fontSize = AdCallbacks.toSp(
                                dimensionResource(DimenRes.premium_policy_text_size)
                            )
                        )
                        // Opens first, the terms string, through a LinkOpener built with 3, kept
                        // across recompositions while first is unchanged.
                        Text(
                            modifier = Modifier.clickableWithDelay(onClick = remember(first) { LinkOpener(first, 3) }::invoke),
                            text = thirdUrl,
                            style = policyStyle3,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }
            }
        }
    }
}
