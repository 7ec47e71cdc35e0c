import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The top score, kept in a record store so that it lasts across runs.
 */
class Records {
    private static final String STORE_NAME = "TopScore";

    /**
     * Returns the best score saved so far, 0 when none, and saves score as the new best when it
     * is higher.
     */
    int top_score(int score) 
    {
        int top_score = 0;
        try 
        {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try 
            {
                // The store holds one record, the best score as text.
                if (store.getNumRecords() > 0) top_score = Integer.parseInt(new String(store.getRecord(1)));
                byte[] data = ("" + score).getBytes();
                if (store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
                else if (score > top_score) store.setRecord(1, data, 0, data.length);
            } 
            finally 
            {
                store.closeRecordStore();
            }
        } 
        catch (RecordStoreException e) {}
        return top_score;
    }
}
