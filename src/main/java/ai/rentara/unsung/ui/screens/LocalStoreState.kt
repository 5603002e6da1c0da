package ai.rentara.unsung.ui.screens

/**
 * The arguments are passed through in order, with no validation or unit conversion.
 */
fun localStoreState(vectors:Int, dimension:Int, blobBytes:Int, sizeBytes:Int)=LocalStoreUiState(vectors,dimension,blobBytes,sizeBytes)
