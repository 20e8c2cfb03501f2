/*
 * Subclasses the androidx FileProvider with no overrides, so behaviour is unchanged.
 */
package de.solbenex.olbfoundation

import androidx.core.content.FileProvider

class OlbFoundationFileProvider : FileProvider()
