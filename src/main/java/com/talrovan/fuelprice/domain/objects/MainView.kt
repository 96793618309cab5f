package com.talrovan.fuelprice.domain.objects

/**
 * Main views that can be set as start views for the app.
 *
 * @param internalId Internal ID
 */
enum class MainView(val internalId: String) {
    SEARCH("search"),
    FAVORITES("favorites");

    companion object {

        @JvmStatic
        fun getByName(internalId: String): MainView {
            for (mainView in values()) {
                if (mainView.internalId == internalId) return mainView
            }

            // Return default value if no other value could be found
            return SEARCH
        }
    }
}
