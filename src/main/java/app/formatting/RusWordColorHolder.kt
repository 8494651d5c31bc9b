/*
 * Holds a ColorProvider as a public property and adds no behaviour.
 */
package app.formatting

import colors.ColorProvider

class RusWordColorHolder(val colorProvider: ColorProvider) {
}
