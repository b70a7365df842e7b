/*
 * Stand-in for the board SDK's stored page (not served by any registry): one page ("block") of a
 * note, keyed by note key, user id and page index, its strokes and photos kept as JSON.
 */
package cn.renrador.model.db;

public class NoteBlock {
    private Long id;
    private String noteKey;
    private long userId;
    private int blockIndex;
    private String trails;

    public NoteBlock() {
    }

    public NoteBlock(Long id, String noteKey, long userId, int blockIndex, String trails) {
        this.id = id;
        this.noteKey = noteKey;
        this.userId = userId;
        this.blockIndex = blockIndex;
        this.trails = trails;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public long getUserId() {
        return userId;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    void setNoteKeyAndUser(String noteKey, long userId) {
        this.noteKey = noteKey;
        this.userId = userId;
    }

    public String getTrails() {
        return trails;
    }

    public void setTrails(String trails) {
        this.trails = trails;
    }
}
