/*
 * Pairs a document upload type with its description text; both are set once in the constructor and
 * only read afterwards.
 */
package app.security.keystore;

import com.xe.moneytransfer.utils.enums.DocumentUploadType;

public class DocumentTypeInfo {

    private DocumentUploadType documentType;
    private String description;

    public DocumentTypeInfo(DocumentUploadType documentType, String description) {
        this.documentType = documentType;
        this.description = description;
    }

    public DocumentUploadType getDocumentType() {
        return documentType;
    }

    public String getDescription() {
        return description;
    }
}
